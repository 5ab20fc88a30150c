/*
 * Web site row that is ordered, compared and hashed by sn alone, so sorting, equals and hashCode
 * all agree on one key. It implements raw Comparable, so compareTo casts its argument and throws
 * ClassCastException for any other type.
 */
package com.welnotix.twid.data.entity;

public final class WebInfo implements Comparable {

    /**
     * row id
     */
    public long sn;

    public String desc;

    public String url;

    public String allowWebSn;

    public boolean isWebview;

    public String authIv;

    public String comNo;

    @Override
    public int compareTo(Object o) {
        WebInfo that = (WebInfo) o;
        // An explicit three-way comparison avoids the overflow that subtracting two longs and
        // casting the result to int could cause; for sn 5 against 9 it returns -1.
        if (this.sn < that.sn) {
            return -1;
        } else if (this.sn == that.sn) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing against WebInfo.class has the same effect as getClass here, because the class
        // is final.
        if (o == null || WebInfo.class != o.getClass()) {
            return false;
        }

        WebInfo that = (WebInfo) o;
        return this.sn == that.sn;
    }

    @Override
    public int hashCode() {
        // Same high/low XOR fold as Long.hashCode, e.g. sn 1 gives 1.
        return (int) (sn ^ (sn >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WebInfo[");
        builder.append("sn=").append(this.sn).append(", ");
        builder.append("desc=").append(this.desc).append(", ");
        builder.append("comNo=").append(this.comNo).append(", ");
        builder.append("url=").append(this.url).append(", ");
        builder.append("isWebview=").append(this.isWebview).append(", ");
        builder.append("allowWebSn=").append(this.allowWebSn);
        builder.append("]");
        return builder.toString();
    }
}
