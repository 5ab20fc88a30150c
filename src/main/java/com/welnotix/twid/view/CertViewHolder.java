/*
 * Finds a certificate row's views once and fills them from a CertEntity on each bind. bind sets
 * the icon level from the certificate kind and shows the alias, certificate number, common name,
 * validity dates and label. Part of the common name is masked when its first ten characters are
 * one letter followed by nine digits.
 */
package com.welnotix.twid.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotix.mid.core.IntSequence;
import com.welnotix.twid.core.R;
import com.welnotix.twid.data.entity.CertEntity;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertViewHolder {

    public final ImageView icon;
    public final TextView name;
    public final TextView issuer;
    public final TextView commonName;
    public final TextView notBefore;
    public final TextView notAfter;
    public final TextView certClass;
    public final View rootView;

    public final void bind(CertEntity cert) {
        // 依憑證種類設定圖示
        icon.setImageLevel(IntSequence.decrement(cert.getCertKind()));
        name.setText(cert.alias);

        // The issuer view shows the certificate number.
        issuer.setText(cert.getCertNo());

        String cn = cert.commonName;
        if (cn != null && cn.length() >= 10) {
            // 前 10 碼部分隱碼
            String ownerId = cert.commonName.substring(0, 10);
            if (ownerId != null && ownerId.length() == 10) {
                // 檢查首碼為英文和其餘碼為數字
                Pattern pattern = Pattern.compile("[a-zA-Z][0-9]{9}");
                Matcher matcher = pattern.matcher(ownerId);
                // find() together with the start and end checks requires the pattern to cover the
                // whole 10-character prefix; any other shape is shown unmasked.
                if (matcher.find() && matcher.start() == 0 && matcher.end() == ownerId.length()) {
                    // 將第 5 至 7 碼轉為 *
                    char[] masked = cert.commonName.substring(0, 10).toCharArray();
                    // Indices 4 to 6 become '*' and the rest of the name is appended unchanged:
                    // "B987654321xyz" is shown as "B987***321xyz".
                    for (int i = 4; i <= 6 && i < masked.length; i++) {
                        masked[i] = '*';
                    }
                    commonName.setText(new String(masked)
                            + cert.commonName.substring(10, cert.commonName.length()));
                } else {
                    // 首碼為英文和其餘碼為數字不成立，即正常呈現
                    commonName.setText(cert.commonName);
                }
            } else {
                // ID不足 10 碼
                commonName.setText(cert.commonName);
            }
        } else {
            commonName.setText(cert.commonName);
        }

        // The formatter is new on each bind and uses the device's default time zone and locale.
        notBefore.setText(new SimpleDateFormat("yyyy年MM月dd日")
                .format(cert.notBefore));

        notAfter.setText(new SimpleDateFormat("yyyy年MM月dd日")
                .format(cert.notAfter));

        certClass.setText(cert.label);
    }

    public CertViewHolder(View view) {
        rootView = view;
        icon = (ImageView) view.findViewById(R.id.twid_list_twid_detail_icon);
        name = (TextView) view.findViewById(R.id.twid_list_twid_detail_text);
        issuer = (TextView) view.findViewById(R.id.twid_list_twid_detail_text_issuer);
        commonName = (TextView) view.findViewById(R.id.twid_list_twid_detail_text_cn);
        notBefore = (TextView) view.findViewById(R.id.twid_list_twid_detail_text_ntb);
        notAfter = (TextView) view.findViewById(R.id.twid_list_twid_detail_text_nta);
        certClass = (TextView) view.findViewById(R.id.twid_list_twid_detail_text_cert_class);

        // The tag lets CertListAdapter reuse this holder for recycled rows.
        view.setTag(this);
    }

}
