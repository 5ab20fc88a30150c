/*
 * Maps a payment detail response onto Gson-annotated fields, and maps each JSON key named in
 * @SerializedName to a field. It has two nested lists: item names (ObjItemsData) and receivable
 * entries (ArListData). String getters go through TextUtils.StrNotNull, while the numeric,
 * boolean, Object and List getters return the stored value unchanged. Every type here implements
 * Serializable so the whole object graph can be written through Java serialization.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetPayDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class GetPayDetailData implements Serializable {

    private String CarInfoType;

    public String getCarInfoType() {
        return TextUtils.StrNotNull(CarInfoType);
    }

        /**
         * Primitive int fields are 0 when the key is absent from the JSON, so a missing amount
         * cannot be told apart from an amount of zero.
         */
        @SerializedName("PAYABLE_AMT")
        private int payable_amt;

        public int getPayable_amt() {
            return this.payable_amt;
        }

        @SerializedName("CNTRT_NO")
        private String cntrt_no;

        public String getCntrt_no() {
            return TextUtils.StrNotNull(cntrt_no);
        }

        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
         * a number, a map or a list. Callers must check its type before use, and it can be null.
         */
        @SerializedName("PAYMENT_DESC")
        private Object payment_desc;

        public Object getPayment_desc() {
            return payment_desc;
        }

        @SerializedName("AR_DT")
        private String ar_dt;

        public String getAr_dt() {
            return TextUtils.StrNotNull(ar_dt);
        }

        /**
         * At this level AR_AMT is an int, but inside ArListData the same key is a String. Code
         * that moves amounts between the two must convert them.
         */
        @SerializedName("AR_AMT")
        private int ar_amt;

        public int getAr_amt() {
            return this.ar_amt;
        }

        @SerializedName("TTL_AMT")
        private int ttl_amt;

        public int getTtl_amt() {
            return this.ttl_amt;
        }

        @SerializedName("OBJ_NAME")
        private String obj_name;

        public String getObj_name() {
            return TextUtils.StrNotNull(obj_name);
        }

        @SerializedName("VENDER_NME")
        private String vender_nme;

        public String getVender_nme() {
            return TextUtils.StrNotNull(vender_nme);
        }

        @SerializedName("BUY_DT")
        private String buy_dt;

        public String getBuy_dt() {
            return TextUtils.StrNotNull(buy_dt);
        }

        @SerializedName("IS_FINISH")
        private String is_finish;

        public String getIs_finish() {
            return TextUtils.StrNotNull(is_finish);
        }

        /**
         * Unlike IS_FINISH and IS_PROXY, which stay strings, this flag is a real boolean, and it
         * defaults to false when the key is missing.
         */
        @SerializedName("IS_NEW_CNTRT")
        private boolean is_new_cntrt;

        public boolean isIs_new_cntrt() {
            return is_new_cntrt;
        }


        @SerializedName("APLY_DT")
        private String aply_dt;

        public String getAply_dt() {
            return TextUtils.StrNotNull(aply_dt);
        }

        /**
         * The list is returned as stored, so it is null when OBJ_ITEMS is absent. Callers should
         * null-check before iterating.
         */
        @SerializedName("OBJ_ITEMS")
        private List<ObjItemsData> obj_items;

        public List<ObjItemsData> getObj_items() {
            return obj_items;
        }

        @SerializedName("IS_PROXY")
        private String is_proxy;
        public String getIs_proxy() {
            return TextUtils.StrNotNull(is_proxy);
        }

        /**
         * Each item carries only a name from key NME.
         */
        public static class ObjItemsData implements Serializable {

            @SerializedName("NME")
            private String nme;

            public String getNme() {
                return TextUtils.StrNotNull(nme);
            }
        }

        /**
         * This list is returned raw, like OBJ_ITEMS, and is null if AR_LIST is missing.
         */
        @SerializedName("AR_LIST")
        private List<ArListData> ar_list;

        public List<ArListData> getAr_list() {
            return ar_list;
        }

        /**
         * One receivable row. Every field except AR_DESC is a string read through StrNotNull, so
         * amounts, counts, dates and flags all need parsing by the caller.
         */
        public static class ArListData implements Serializable {

            @SerializedName("AR_PK")
            private String ar_pk;

            public String getAr_pk() {
                return TextUtils.StrNotNull(ar_pk);
            }

            @SerializedName("AR_ID")
            private String ar_id;
            public String getAr_id() {
                return TextUtils.StrNotNull(ar_id);
            }

            @SerializedName("AR_DT")
            private String ar_dt;

            public String getAr_dt() {
                return TextUtils.StrNotNull(ar_dt);
            }

            @SerializedName("AR_AMT")
            private String ar_amt;

            public String getAr_amt() {
                return TextUtils.StrNotNull(ar_amt);
            }

            /**
             * AR_DESC is an untyped Object, the same as PAYMENT_DESC above, and is returned
             * without filtering.
             */
            @SerializedName("AR_DESC")
            private Object ar_desc;

            public Object getAr_desc() {
                return ar_desc;
            }

            @SerializedName("AR_CNT")
            private String ar_cnt;

            public String getAr_cnt() {
                return TextUtils.StrNotNull(ar_cnt);
            }

            @SerializedName("AR_PAYDT")
            private String ar_paydt;

            public String getAr_paydt() {
                return TextUtils.StrNotNull(ar_paydt);
            }

            @SerializedName("PAYMENT_STATUS")
            private String payment_status;

            public String getPayment_status() {
                return TextUtils.StrNotNull(payment_status);
            }

            @SerializedName("OVERDUE")
            private String overdue;

            public String getOverdue() {
                return TextUtils.StrNotNull(overdue);
            }

            @SerializedName("ISCURRENT")
            private String iscurrent;

            public String getIscurrent() {
                return TextUtils.StrNotNull(iscurrent);
            }
        }
}
