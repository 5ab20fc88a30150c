/*
 * Lists the user's signing certificates and lets the user start a certificate request. The "Type"
 * extra picks the path on each resume. "01" queries the signer for the user's own customer id.
 * "02" first fetches the user's company list, then queries one company at a time, starting each
 * lookup from the previous result callback through the shared companyCount index. Results collect
 * in signerExes, which the adapter shows beside companyNos by position. Tapping a row or the
 * reissue button opens a network check dialog, which only moves on to MIDCertificateActivity on a
 * mobile connection.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnotix.mid.cert.PortalResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.network.client.ApiCallback;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.ec.adapter.ECCertificateAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.databinding.ActivityEcCertificateBinding;
import tw.com.obdanor.android.digitalplatform.dialog.CustomAlertDialog;
import tw.com.obdanor.android.digitalplatform.model.mid.CertListData;
import tw.com.obdanor.android.digitalplatform.model.mid.GetCertListParam;
import tw.com.obdanor.android.digitalplatform.model.mid.SignerEx;

public class ECCertificateActivity extends BaseActivity {

    private ActivityEcCertificateBinding binding;
    private ECCertificateAdapter adapter;
    private static int MID_CERTIFICATE = 100;
    /**
     * Index of the next company in certInfos to query. It is reset to 0 when the company list
     * arrives and raised by one for each lookup started.
     */
    private int companyCount;
    /**
     * Filled by SelectSignerEx callbacks in request order and cleared on every resume.
     */
    private List<SignerEx> signerExes = new ArrayList<>();
    /**
     * Company numbers in the order GetCertList returned them; on the company path, position i
     * matches signerExes entry i.
     */
    private List<String> companyNos = new ArrayList<>();
    private List<CertListData.CertInfo> certInfos = new ArrayList<>();
    /**
     * mType holds the "Type" extra and stays empty when the extra is absent, in which case
     * onResume runs neither path. mCompanyNo keeps the company of the last tapped row, and the
     * reissue button passes that same value on.
     */
    private String mType = "", mCompanyNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEcCertificateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarTransparent(true);

        init();
        setListener();

    }

    private void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("Type"))
            mType = intent.getExtras().getString("Type");
        binding.rlEc.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each callback appends, so without this clear a second resume would show the old entries
        // followed by the new ones.
        signerExes.clear();
        // The no-data card is hidden up front; GetCertList shows it again if no company comes
        // back.
        if (mType.equals("02")) {
            binding.cvNoData.setVisibility(View.GONE);
            callApi_MidSigApp_v1_GetCertList();
        } else if (mType.equals("01")) {
            // The signer is looked up by a "//S_CN=<id>//" string; the company path uses the same
            // form with a company number in place of the id.
            callSelectSignerEx("//S_CN=" + mApp.getUserProfile().getCustId() + "//");
        }
    }

    private void setListener() {
        binding.rlEcClose.setOnClickListener(v -> {
            onBackPressed();
        });

        binding.tvReissue.setOnClickListener(v -> {
            showCheckNetworkDialog();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies one signer map into a SignerEx and returns null only for a null map. Every key read
     * here must be present with a non-null value, and errorCount must hold whole-number text, or
     * toString or Integer.valueOf throws.
     */
    private SignerEx convert(Map<String, Object> m) {
        SignerEx e = null;
        if (m != null) {
            e = new SignerEx();
            e.setSn(m.get("sn").toString());
            e.setCn(m.get("cn").toString());
            e.setNtb(m.get("ntb").toString());
            e.setNta(m.get("nta").toString());
            e.setIssdn(m.get("issdn").toString());
            e.setSubdn(m.get("subdn").toString());
            e.setCertifinger(m.get("certfinger").toString());
            e.setCertb64(m.get("certb64").toString());
            e.setErrorCount(Integer.valueOf(m.get("errorCount").toString()));
        }
        return e;
    }

    /**
     * Starts one signer lookup for the given identity string. It does nothing, not even the
     * progress dialog, when midProxy is null. The callback shows the result on the personal path
     * and starts the next company lookup on the company path.
     */
    private void callSelectSignerEx(String userid) {
        if (midProxy != null) {
            long profile = 4106L;
            startActivityProgressDialog();
            midProxy.SelectSignerEx(this, userid, "", "", profile, new PortalResponse() {
                @Override
                public void exec(final String errCode, String errMsg, String requestId, Map<String, Object> m) {

                    // A null or empty errCode, or a code with no map, adds only a company
                    // placeholder. A returned map is only read for a non-empty code other than N5010.
                    if (errCode != null && !errCode.isEmpty()) {
                        // On the personal path, N5010 shows the user's id in tvData and ends the
                        // load without setting an adapter.
                        if (errCode.equals("N5010")) {
                            if (mType.equals("01")) {
                                binding.tvData.setText("身分證號 " + mApp.getUserProfile().getCustId());
                                dismissProgressDialog();
                            } else {
                                // On the company path every branch appends exactly one entry, a
                                // blank SignerEx when no certificate came back, so signerExes
                                // stays aligned by index with companyNos.
                                signerExes.add(new SignerEx());
                            }
                        } else {
                            if (m != null) {
                                SignerEx e = convert(m);
                                if (e != null) {
                                    signerExes.add(e);
                                }
                                // The personal path shows its certificate right away; the company
                                // path waits until the chain ends below.
                                if (mType.equals("01")) {
                                    setAdapter();
                                    dismissProgressDialog();
                                }
                            } else if (mType.equals("01")) {
                                dismissProgressDialog();
                            } else {
                                signerExes.add(new SignerEx());
                            }
                        }
                    } else if (mType.equals("01")) {
                        dismissProgressDialog();
                    } else {
                        signerExes.add(new SignerEx());
                    }

                    // For company certificates, query the next company until all are loaded
                    if (mType.equals("02")) {
                        // The overload that started this lookup has already raised companyCount,
                        // so it points at the next company. Example with three companies: lookups
                        // run for indexes 0, 1 and 2. After the third, companyCount is 3, 3 < 3
                        // fails, and the adapter is built with three entries.
                        if (companyCount < certInfos.size()) {
                            callSelectSignerEx(companyCount, certInfos.get(companyCount).getCompNo());
                        } else {
                            setAdapter();
                            dismissProgressDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh adapter over the shared lists on every call and hides the no-data card.
     */
    private void setAdapter() {
        adapter = new ECCertificateAdapter(this, signerExes, companyNos);
        binding.rlEc.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        binding.cvNoData.setVisibility(View.GONE);
    }

    private void showCheckNetworkDialog() {
        // Any connection that is not mobile, including none at all, is labelled WIFI.
        String net = isMobileConn() ? "4G/5G" : "WIFI";
        CustomAlertDialog dialog = new CustomAlertDialog(this, new CustomAlertDialog.OnActionClick() {
            @Override
            public void OnConfirmClick(CustomAlertDialog dialog) {
                // The connection is checked again at tap time, so the request screen only opens on
                // mobile data. On any other connection, confirm just closes the dialog.
                if (isMobileConn()) {
                    Intent intent = new Intent(ECCertificateActivity.this, MIDCertificateActivity.class);
                    intent.putExtra("Action", "DoCert");
                    // The company number goes along only when a company row was tapped; rows on
                    // the personal path leave it empty.
                    if (mCompanyNo != null && !mCompanyNo.isEmpty()) {
                        intent.putExtra("CompanyNo", mCompanyNo);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.stop);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void OnCancelClick(CustomAlertDialog dialog) {

            }
        });
        dialog.setTitle("網路環境檢查");
        dialog.setMsg("1. 使用網路：" + net + " \n" +
                "2.提醒：IOS系統請確認私密轉送已關閉 ");
        dialog.setHasCancel(false);
        // The hint text shows only when not on mobile data, the same case in which confirm
        // declines to continue.
        dialog.showHintText(!isMobileConn());
        dialog.show();
    }

    /**
     * Returns true only when an active network exists and its type name is "MOBILE"; no active
     * network counts as not mobile.
     */
    private boolean isMobileConn() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        String networkType = activeNetwork.getTypeName();
        return networkType.equals("MOBILE");
    }

    private ECCertificateAdapter.OnItemClickListener onItemClickListener = new ECCertificateAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A position past the end of companyNos, as on the personal path where the list is
            // empty, leaves mCompanyNo unchanged.
            if (companyNos != null && companyNos.size() > position) {
                mCompanyNo = companyNos.get(position);
            }
            showCheckNetworkDialog();
        }
    };

    /**
     * Queries one company by its number, then advances companyCount. The increment comes after the
     * lookup starts, and the result callback relies on it having happened when it reads
     * companyCount to choose the next company.
     */
    private void callSelectSignerEx(int p, String companyNo) {
        String idedntity = "//S_CN=" + companyNo + "//";
        callSelectSignerEx(idedntity);
        companyCount++;
    }

    /**
     * Fetches the user's company certificate list. A failed check, null data or an empty list ends
     * the load and shows the no-data card.
     */
    private void callApi_MidSigApp_v1_GetCertList() {
        startActivityProgressDialog();
        ApiClient client = ApiFactory.getInstance(this).getApiClient("MidSigApp_v1_GetCertList");
        GetCertListParam param = new GetCertListParam();
        param.setUserId(mApp.getUserProfile().getCustId());
        client.setInputJsonModel(param);
        client.setApiCallback(CertListData.class, new ApiCallback<ApiResponse.ApiResult, CertListData>() {
            @Override
            public void onApiBack(ApiResponse.ApiResult result, CertListData data) {
                if (checkAPIResultInfo(result)) {
                    if (data != null && data.getCertInfo() != null && data.getCertInfo().size() > 0) {
                        // Keeps the list for the lookup chain and rebuilds companyNos from it in
                        // the same order.
                        certInfos = data.getCertInfo();
                        companyNos = new ArrayList<>();
                        for (CertListData.CertInfo certInfo : data.getCertInfo()) {
                            companyNos.add(certInfo.getCompNo());
                        }
                        companyCount = 0;
                        callSelectSignerEx(0, data.getCertInfo().get(companyCount).getCompNo());
                        // Returning here keeps the progress dialog open; the last lookup in the
                        // chain dismisses it.
                        return;
                    }
                }
                dismissProgressDialog();
                binding.cvNoData.setVisibility(View.VISIBLE);
            }
        });
        client.execute();
    }

}
