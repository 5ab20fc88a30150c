/*
 * Parses a filter string of comma-separated key=value pairs into sets of subject and issuer
 * attributes, plus an optional surname and label. The constructor does all the work: it splits the
 * trimmed text at unescaped commas, splits each entry at its first unescaped equals sign, and
 * files the known keys while ignoring unknown ones. It also totals the characters of the distinct
 * entries as if they were joined with one-character separators.
 */
package com.welnotix.twid.data;

import java.text.ParseException;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class CertificateFilter {

    /**
     * A backslash before a comma keeps it inside a value, and the backslash stays in the stored
     * text.
     */
    public static final Pattern COMMA_PATTERN = Pattern.compile("\\s*(?<!\\\\),\\s*");
    public static final Pattern EQUALS_PATTERN = Pattern.compile("\\s*(?<!\\\\)=\\s*");

    public final String filter;

    public final HashSet<String> subjectEntries;
    public int subjectLength;
    public final HashSet<String> issuerEntries;
    public int issuerLength;
    public String surname;
    public String commonLabel;

    public boolean valid;


    /**
     * Parses a certificate filter
     *
     * @param filter the certificate filter
     * @throws ParseException for invalid filter
     */
    public CertificateFilter(String filter) throws ParseException {
        this.filter = filter;

        subjectEntries = new HashSet();
        issuerEntries = new HashSet();
        subjectLength = issuerLength = 0;
        valid = true;

        filter = filter.trim();
        if (filter.startsWith("S_") || filter.startsWith("I_")) {
            for (String entry : COMMA_PATTERN.split(filter)) {
                // A limit of 2 keeps later equals signs in the value, so "S_CN=a=b" yields "a=b".
                String[] kv = EQUALS_PATTERN.split(entry, 2);
                if (kv.length < 2) {
                    continue;
                }
                switch (kv[0]) {
                    case "S_C":
                    case "S_O":
                    case "S_CN":
                    case "S_OU":
                        // "S_OU = Sales" becomes "OU=Sales". A repeated entry adds no length.
                        String sVal = kv[0].substring(2) + "=" + kv[1];
                        if (subjectEntries.add(sVal)) subjectLength += sVal.length();
                        break;
                    case "S_CL":
                        if (commonLabel == null) {
                            commonLabel = kv[1];
                        }
                        else {
                            // A second label, or a second surname below, stops parsing at once,
                            // before the separators are counted.
                            valid = false;
                            return;
                        }
                        break;
                    case "S_SN":
                        if (surname == null) {
                            surname = kv[1];
                        }
                        else {
                            valid = false;
                            return;
                        }
                        break;

                    case "I_C":
                    case "I_O":
                    case "I_CN":
                    case "I_OU":
                        String iVal = kv[0].substring(2) + "=" + kv[1];
                        if (issuerEntries.add(iVal)) issuerLength += iVal.length();
                        break;

                    default:
                        break;
                }
            }
            // without any subject, issuer, surname or label criteria the filter is not usable
            if (subjectEntries.size() == 0 && issuerEntries.size() == 0 && surname == null && commonLabel == null) {
                valid = false;
            }
            else {
                // "S_C=DE, S_O=Acme" gives 4 + 6 + 1 = 11.
                subjectLength += subjectEntries.size() - 1; // add separator
                issuerLength += issuerEntries.size() - 1; // add separator
            }
        }
        else {
            // Only a missing S_ or I_ prefix throws; other problems just clear the valid flag.
            throw new ParseException("invalid filter", 0);
        }
    }
}
