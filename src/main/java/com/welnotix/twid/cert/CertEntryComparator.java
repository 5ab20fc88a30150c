package com.welnotix.twid.cert;

import com.welnotix.twid.data.entity.CertEntity;

import java.util.Comparator;
import java.util.Date;

/**
 * Comparator for sorting {@link CertEntity}.
 */
public final class CertEntryComparator implements Comparator<CertEntity> {
    public final boolean ascending;
    public final boolean byImportDate;

    /**
     * Orders by label descending, then by notAfter when {@code byImportDate}
     * is set and by notBefore otherwise, ascending or descending.
     */
    public CertEntryComparator(boolean byImportDate, boolean ascending) {
        this.byImportDate = byImportDate;
        this.ascending = ascending;
    }

    @Override
    public int compare(CertEntity e1, CertEntity e2) {
        // Labels always sort descending, whatever ascending is set to; only the date tie-break
        // follows ascending. A null label or date throws NullPointerException.
        int c = -e1.label.compareTo(e2.label);
        if (c == 0) {
            Date d1;
            Date d2;
            if (byImportDate) {
                d1 = e1.notAfter;
                d2 = e2.notAfter;
            } else {
                d1 = e1.notBefore;
                d2 = e2.notBefore;
            }
            c = d1.compareTo(d2);
            if (!ascending) {
                c = -c;
            }
        }
        return c;
    }
}
