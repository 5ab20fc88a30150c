/*
 * Shows document rows, each pairing a file name with HTML content rendered in an embedded WebView.
 * Both lists are read at the same position, and the row count comes from the content list, so the
 * file list needs at least as many entries. Each bind configures the WebView with JavaScript and
 * zoom turned off and text autosizing on, then loads the HTML string directly. It hooks three
 * events to the one listener, each reported with the row position: the page finishing loading, a
 * tap on the file name, and a finger lift on the WebView.
 */
package tw.com.obdanor.android.digitalplatform.activity.ec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.ItemFileContentBinding;

public class MIDCertificateContentAdapter extends RecyclerView.Adapter<MIDCertificateContentAdapter.ViewHolder>{

    /**
     * Paired by index with mContent. The constructor replaces both initial lists with the caller's
     * references.
     */
    private List<String> mFiles=new ArrayList<>();
    private List<String> mContent=new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public MIDCertificateContentAdapter(Context context, List<String> files,List<String> content){
        this.mContext=context;
        this.mFiles=files;
        this.mContent=content;
    }

    @NonNull
    @Override
    public MIDCertificateContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_content,parent,false);
        return new MIDCertificateContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String fileName = mFiles.get(position);
        String content = mContent.get(position);

        holder.binding.tvFileName.setText(fileName);

        WebSettings webSettings = holder.binding.wbContent.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        holder.binding.wbContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // Passing a null base URL loads the HTML from the string itself, decoded as UTF-8.
        holder.binding.wbContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // A new client is set on every bind, replacing the one a recycled holder carried from its
        // previous row.
        holder.binding.wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {}

            @Override
            public void onPageFinished(WebView view, String url) {
                // Tells the owner which row's content has finished loading.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPageFinished(view,position);
                }
            }

        });
        holder.binding.tvFileName.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });
        // Returning false lets the WebView still handle the touch itself, such as scrolling.
        // ACTION_UP ends both taps and scrolls, so both are reported as clicks.
        holder.binding.wbContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v,position);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The row count follows mContent, so mFiles must be at least this long or binding a row
     * throws.
     */
    @Override
    public int getItemCount() { return mContent.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ItemFileContentBinding binding;
        public ViewHolder(View view) {
            super(view);
            binding = ItemFileContentBinding.bind(view);
        }
    }

    public interface OnItemClickListener{
        /**
         * Both callbacks pass the adapter position captured at bind time, which indexes mFiles and
         * mContent alike.
         */
        void onItemClick(View view,int postion);
        void onPageFinished(View view,int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
