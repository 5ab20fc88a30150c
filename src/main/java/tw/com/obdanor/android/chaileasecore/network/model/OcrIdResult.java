/*
 * Holds the result of an identity-document OCR call: a serial number, a new file name, a type
 * string, an ID card with front and back sides, and a health insurance card. String getters turn a
 * missing value into an empty string, while the card and side objects come back as stored. The two
 * ID card sides implement Parcelable so they can be passed between Android components; each writes
 * its strings in one fixed order, and its Parcel constructor reads them back in that same order.
 */
package tw.com.obdanor.android.chaileasecore.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OcrIdResult {
    String SN;
    String NewFileName;
    String IdrType;
    IdCard IdentityCard;
    HealthCard HealthInsuranceCard;

    public OcrIdResult() {
    }

    /**
     * Each String getter in this file maps a null field to an empty string, so callers can test
     * with isEmpty() instead of checking for null.
     */
    public String getSN() {
        return SN == null ? "" : SN;
    }

    public String getNewFileName() {
        return NewFileName == null ? "" : NewFileName;
    }

    public String getIdrType() {
        return IdrType == null ? "" : IdrType;
    }

    /**
     * Returned as stored, with no empty fallback, so this and getHealthInsuranceCard can return
     * null.
     */
    public IdCard getIdentityCard() {
        return IdentityCard;
    }

    public HealthCard getHealthInsuranceCard() {
        return HealthInsuranceCard;
    }

    /**
     * Inner, non-static class: creating one from code needs an enclosing OcrIdResult instance. Its
     * front and back sides are returned as stored and can be null.
     */
    public class IdCard {
        IdFront front;
        IdBack back;

        public IdCard() {
        }

        public IdFront getFront() {
            return front;
        }

        public IdBack getBack() {
            return back;
        }
    }

    /**
     * Health insurance card fields; each getter maps null to an empty string. BIRTHDAY and
     * BIRTHDAY_YYYYMMDD are stored as two separate strings, and nothing here derives one from the
     * other.
     */
    public class HealthCard {
        String ID;
        String SN;
        String NAME;
        String BIRTHDAY;
        String BIRTHDAY_YYYYMMDD;

        public HealthCard() {
        }

        public String getID() {
            return ID == null ? "" : ID;
        }

        public String getSN() {
            return SN == null ? "" : SN;
        }

        public String getNAME() {
            return NAME == null ? "" : NAME;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY == null ? "" : BIRTHDAY;
        }

        public String getBIRTHDAY_YYYYMMDD() {
            return BIRTHDAY_YYYYMMDD == null ? "" : BIRTHDAY_YYYYMMDD;
        }
    }

    /**
     * Front side of the ID card. It is static, so it can be built without an outer instance. It
     * has setters so code can fill in or correct values, which the read-only back side lacks.
     */
    public static class IdFront implements Parcelable {
        String ID;
        String NAME;
        String BIRTHDAY;
        String BIRTHDAY_YYYYMMDD;
        String ISSUED_DATE;
        String ISSUED_STATUS;
        String ISSUED_PLACE;
        String SEX;
        String ISSUED_DATE_YYYYMMDD;

        public IdFront() {
        }

        /**
         * Reads nine strings in the exact order writeToParcel writes them; adding, removing or
         * reordering a field on only one side shifts every later value into the wrong field.
         */
        public IdFront(Parcel in) {
            ID = in.readString();
            NAME = in.readString();
            BIRTHDAY = in.readString();
            BIRTHDAY_YYYYMMDD = in.readString();
            ISSUED_DATE = in.readString();
            ISSUED_STATUS = in.readString();
            ISSUED_PLACE = in.readString();
            SEX = in.readString();
            ISSUED_DATE_YYYYMMDD = in.readString();
        }

        /**
         * Android unparcels through this public static CREATOR; newArray returns an array whose
         * slots are all null.
         */
        public static final Creator<IdFront> CREATOR = new Creator<IdFront>() {
            @Override
            public IdFront createFromParcel(Parcel in) {
                return new IdFront(in);
            }

            @Override
            public IdFront[] newArray(int size) {
                return new IdFront[size];
            }
        };

        public String getISSUED_DATE_YYYYMMDD() {
            return ISSUED_DATE_YYYYMMDD == null ? "" : ISSUED_DATE_YYYYMMDD;
        }

        public void setISSUED_DATE_YYYYMMDD(String ISSUED_DATE_YYYYMMDD) {
            this.ISSUED_DATE_YYYYMMDD = ISSUED_DATE_YYYYMMDD;
        }

        public void setID(String ID) {

            this.ID = ID;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public void setBIRTHDAY_YYYYMMDD(String BIRTHDAY_YYYYMMDD) {
            this.BIRTHDAY_YYYYMMDD = BIRTHDAY_YYYYMMDD;
        }

        public void setISSUED_DATE(String ISSUED_DATE) {
            this.ISSUED_DATE = ISSUED_DATE;
        }

        public void setISSUED_STATUS(String ISSUED_STATUS) {
            this.ISSUED_STATUS = ISSUED_STATUS;
        }

        public void setISSUED_PLACE(String ISSUED_PLACE) {
            this.ISSUED_PLACE = ISSUED_PLACE;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getID() {
            return ID == null ? "" : ID;
        }

        public String getNAME() {
            return NAME == null ? "" : NAME;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY == null ? "" : BIRTHDAY;
        }

        public String getBIRTHDAY_YYYYMMDD() {
            return BIRTHDAY_YYYYMMDD == null ? "" : BIRTHDAY_YYYYMMDD;
        }

        public String getISSUED_DATE() {
            return ISSUED_DATE == null ? "" : ISSUED_DATE;
        }

        public String getISSUED_STATUS() {
            return ISSUED_STATUS == null ? "" : ISSUED_STATUS;
        }

        public String getISSUED_PLACE() {
            return ISSUED_PLACE == null ? "" : ISSUED_PLACE;
        }

        public String getSEX() {
            return SEX == null ? "" : SEX;
        }

        @Override
        public int describeContents() {
            // 0 because only strings are written, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor: ID, NAME, BIRTHDAY, BIRTHDAY_YYYYMMDD,
            // ISSUED_DATE, ISSUED_STATUS, ISSUED_PLACE, SEX, ISSUED_DATE_YYYYMMDD.
            dest.writeString(ID);
            dest.writeString(NAME);
            dest.writeString(BIRTHDAY);
            dest.writeString(BIRTHDAY_YYYYMMDD);
            dest.writeString(ISSUED_DATE);
            dest.writeString(ISSUED_STATUS);
            dest.writeString(ISSUED_PLACE);
            dest.writeString(SEX);
            dest.writeString(ISSUED_DATE_YYYYMMDD);
        }
    }

    /**
     * Back side of the ID card, read-only since it has no setters. Its only constructor takes a
     * Parcel and is protected, so outside this package and its subclasses, instances come through
     * CREATOR.
     */
    public static class IdBack implements Parcelable {
        String SN;
        String SPOUSE;
        String FATHER;
        String MOTHER;
        String ADDRESS;
        String BIRTH_PLACE;
        String MILITARY;
        String BARCODE;
        String ADDRESS_1st;
        String ADDRESS_2nd;
        String ADDRESS_3rd;

        /**
         * Reads eleven strings in the order writeToParcel writes them; the three ADDRESS_ parts
         * come after BARCODE, so a new field must go at the same position on both sides.
         */
        protected IdBack(Parcel in) {
            SN = in.readString();
            SPOUSE = in.readString();
            FATHER = in.readString();
            MOTHER = in.readString();
            ADDRESS = in.readString();
            BIRTH_PLACE = in.readString();
            MILITARY = in.readString();
            BARCODE = in.readString();
            ADDRESS_1st = in.readString();
            ADDRESS_2nd = in.readString();
            ADDRESS_3rd = in.readString();
        }

        public static final Creator<IdBack> CREATOR = new Creator<IdBack>() {
            @Override
            public IdBack createFromParcel(Parcel in) {
                return new IdBack(in);
            }

            @Override
            public IdBack[] newArray(int size) {
                return new IdBack[size];
            }
        };

        public String getSN() {
            return SN == null ? "" : SN;
        }

        public String getSPOUSE() {
            return SPOUSE == null ? "" : SPOUSE;
        }

        public String getFATHER() {
            return FATHER == null ? "" : FATHER;
        }

        public String getMOTHER() {
            return MOTHER == null ? "" : MOTHER;
        }

        public String getADDRESS() {
            return ADDRESS == null ? "" : ADDRESS;
        }

        public String getBIRTH_PLACE() {
            return BIRTH_PLACE == null ? "" : BIRTH_PLACE;
        }

        public String getMILITARY() {
            return MILITARY == null ? "" : MILITARY;
        }

        public String getBARCODE() {
            return BARCODE == null ? "" : BARCODE;
        }

        public String getADDRESS_1st() {
            return ADDRESS_1st == null ? "" : ADDRESS_1st;
        }

        public String getADDRESS_2nd() {
            return ADDRESS_2nd == null ? "" : ADDRESS_2nd;
        }

        public String getADDRESS_3rd() {
            return ADDRESS_3rd == null ? "" : ADDRESS_3rd;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same eleven-field order as the Parcel constructor. writeString accepts null and
            // readString gives it back as null, which the getters then turn into an empty string.
            dest.writeString(SN);
            dest.writeString(SPOUSE);
            dest.writeString(FATHER);
            dest.writeString(MOTHER);
            dest.writeString(ADDRESS);
            dest.writeString(BIRTH_PLACE);
            dest.writeString(MILITARY);
            dest.writeString(BARCODE);
            dest.writeString(ADDRESS_1st);
            dest.writeString(ADDRESS_2nd);
            dest.writeString(ADDRESS_3rd);
        }
    }
}
