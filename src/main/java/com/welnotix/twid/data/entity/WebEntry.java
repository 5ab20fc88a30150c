/*
 * Mutable description of one web entry: numeric ids, host and path, flags, key and PIN ranges, and
 * device binding. Defaults differ by field: sn, kind, typeId and retryCount start at -1, version
 * and level at 1, and flags, needPwd and deviceBound at 0.
 */
package com.welnotix.twid.data.entity;

import com.welnotix.twid.data.type.Range;

public final class WebEntry {

    public long sn = -1;

    public int kind = -1;

    public int typeId = -1;

    public String ownerName;

    public String host;

    public String comNo;

    public int retryCount = -1;

    public String path;

    public int version = 1;

    public int flags = 0;

    public int needPwd = 0;

    public int level = 1;

    /**
     * Both ranges start null, which is also what Range.parse returns for null text.
     */
    public Range keyRange;
    public Range pinRange;

    public int deviceBound = 0;

    public String desc;
    public String note;

    public String url;

    public String protocol;

    @Override
    public String toString() {
        // Only sn, desc and url appear in the text.
        StringBuilder builder = new StringBuilder();
        builder.append("Web[");
        builder.append("sn=").append(this.sn).append(", ");
        builder.append("desc=").append(this.desc).append(", ");
        builder.append("url=").append(this.url);
        builder.append("]");
        return builder.toString();
    }
}
