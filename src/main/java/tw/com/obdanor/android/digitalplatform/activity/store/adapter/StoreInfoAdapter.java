/*
 * Binds department ad rows for a store list. Each row shows an image from the app's local download
 * folder, and when that file is absent it downloads the image by its ID and then refreshes the
 * whole list. The buy and zero-card buttons open either MomoActivity or the browser, depending on
 * a first-buy preference flag. The click handlers cast the constructor's Context to BaseActivity,
 * so the adapter must be created with a BaseActivity.
 */
package tw.com.obdanor.android.digitalplatform.activity.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudDownloadClient;
import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.params.CloudDownloadParam;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.MomoActivity;
import tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartmentAD.GetDepartmentADData;
import tw.com.obdanor.android.digitalplatform.base.BaseActivity;
import tw.com.obdanor.android.digitalplatform.base.BaseAdapter;
import tw.com.obdanor.android.digitalplatform.base.BaseViewHolder;
import tw.com.obdanor.android.digitalplatform.databinding.ItemStoreInfoBinding;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;

public class StoreInfoAdapter extends BaseAdapter {
    private Context mContext;
    public StoreInfoAdapter(View.OnClickListener listener, Context context) {
        super(listener);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemStoreInfoBinding binding = ItemStoreInfoBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    public class  ViewHolder extends BaseViewHolder<Object>{
        private ItemStoreInfoBinding mBinding;
        public ViewHolder(ItemStoreInfoBinding binding) {

            super(binding.getRoot());
            mBinding = binding;

        }

        @Override
        public void bind(Object data,View.OnClickListener listener) {

            itemView.setOnClickListener(listener);
            // Stores the row position under R.id.id_position on the item view, so the one listener
            // shared by all rows can read which row it received.
            itemView.setTag(R.id.id_position, getAdapterPosition());

            final GetDepartmentADData mData = (GetDepartmentADData) data;

            // Rows are reused, so any pending Glide load and the old image are cleared first;
            // otherwise a recycled row could briefly show another department's picture.
            Glide.with(mContext).clear(mBinding.imgItemAd);
            mBinding.imgItemAd.setImageDrawable(null);
            // An empty image ID leaves the row with no image and starts no download.
            if (!mData.getDEPARTMENT_IMG().equals("")) {
                // An empty filename back from the lookup is treated as not yet downloaded, which
                // sends control to the download branch.
                String filename = FileManager.getFileNameFromID(mContext, "/download", mData.getDEPARTMENT_IMG());
                String mImgPath=getAdImgsPath(mContext,filename);
                if (!filename.equals("")) {
                    Glide.with(mContext).load(mImgPath).into(mBinding.imgItemAd);
                }
                else{
                    // Image not cached yet: download it and refresh the list when done
                    callApi_ImgDownload(mData.getDEPARTMENT_IMG());
                }

            }


            mBinding.tvItemBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // An empty preference means the flag has never been set. The flag is written
                    // as "N" before the zero-card URL is checked. If that first tap's URL lacks
                    // "http", nothing opens, and every later tap goes the browser route.
                    if(((BaseActivity) mContext).getPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY").equals("")){
                        ((BaseActivity) mContext).setPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY","N");

                        if (mData.getZERO_CARD_URL().contains("http")) {


                            Intent intent = new Intent(mContext, MomoActivity.class);
                            intent.putExtra("COMMODITY_URL",mData.getCOMMODITY_URL());
                            intent.putExtra("ZERO_CARD_URL",mData.getZERO_CARD_URL());
                            mContext.startActivity(intent);

                        }

                    }
                    else{
                        // After the first buy, the commodity URL opens in an external viewer. It
                        // only opens when the URL contains "http".
                        String url = mData.getCOMMODITY_URL();
                        if (url.contains("http")) {
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(mIntent);
                        }
                    }
                }
            });

            // Unlike the buy button, this button always marks the first buy as done and opens
            // MomoActivity without checking either URL.
            mBinding.tvItemZero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    ((BaseActivity) mContext).setPreferencesSetting("SHAREPREFERENCES_ISFIRSTBUY","N");


                    Intent intent = new Intent(mContext, MomoActivity.class);
                    intent.putExtra("COMMODITY_URL",mData.getCOMMODITY_URL());
                    intent.putExtra("ZERO_CARD_URL",mData.getZERO_CARD_URL());
                    mContext.startActivity(intent);
                }
            });
        }
    }



    /**
     * The path is the files dir plus "/download/" plus the filename; for a files dir of
     * /data/x/files and "a.jpg" it gives /data/x/files/download/a.jpg.
     */
    public static String getAdImgsPath(Context context, String filename)
    {
        return String.format("%s%s", getAdImgsFolder(context), filename);
    }

    public static String getAdImgsFolder(Context context)
    {
        return String.format("%s%s", context.getFilesDir(), "/download/");
    }

    /**
     * Requests the file for the given ID through the CLOUD_DOWNLOAD client. It saves the file into
     * the same folder that bind reads from. On success, notifyDataSetChanged rebinds every row, so
     * the lookup in bind now finds the file. Each bind of an uncached row issues its own request.
     */
    private void callApi_ImgDownload(String uuid) {
        ApiFactory mFactory = ApiFactory.getInstance(mContext);
        CloudDownloadParam mParameter = new CloudDownloadParam(uuid);
        ApiClient apiClient = mFactory.getApiClient("CLOUD_DOWNLOAD");
        apiClient.setInputJsonModel(mParameter);
        CloudDownloadClient downloadClient = (CloudDownloadClient) apiClient;
        downloadClient.setSysId("YOUR_SYS_ID");
        downloadClient.setToken("YOUR_API_TOKEN");
        downloadClient.setDownloadListener(new FileTransferListener() {
            @Override
            public void onTransferSuccess(ApiResponse.ApiResult mResult, Object mObj) {
                notifyDataSetChanged();
            }

            @Override
            public void onProgressUpdate(int mProgress) {

            }

            @Override
            public void onTransferFail(ApiResponse.ApiResult mResult, Object mObj) {

            }
        });
        // This matches getAdImgsFolder without the trailing slash, so the downloaded file lands
        // where getAdImgsPath points.
        downloadClient.setDownloadFolder(mContext.getFilesDir().getPath() +"/download");
        apiClient.execute();
    }
}
