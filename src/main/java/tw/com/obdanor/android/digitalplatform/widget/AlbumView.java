/*
 * Grid of photo thumbnails in which the user picks items and previews them, with both actions
 * reported to an OnAlbumClickListener. Every constructor builds a GridLayoutManager and an
 * AlbumAdapter that share one click listener. onLayout derives a square cell size from the view
 * width, and each AlbumVh applies it when created. setPhotoList stores the list and posts it to
 * the adapter. Pick clicks toggle PhotoItem check flags, keep mSelectedList in click order and
 * number items by their place in it.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.model.PhotoItem;

public class AlbumView extends RecyclerView {
    /**
     * Values for iconMode; any other value leaves the icons unchanged during binding.
     */
    public static final int MODE_ICON_CHECK = 0;
    public static final int MODE_ICON_NUMBER = 1;
    int albumHeight;
    int albumWidth;
    int albumItemHeight;
    int albumItemWidth;
    GridLayoutManager layoutManager;
    AlbumAdapter mAdapter;
    OnAlbumClickListener albumClickListener;
    int iconMode = MODE_ICON_CHECK;
    /**
     * After setPhotoList this is the same object as the adapter's dataList, and click handling
     * indexes it by the position stored on the view.
     */
    List<PhotoItem> mPhotoList = new ArrayList<>();
    /**
     * Kept in selection order, so each selected item's sequence is its 1-based index here.
     */
    List<PhotoItem> mSelectedList = new ArrayList<>();
    int spanCount = 3;

    public AlbumView(Context context) {
        super(context);
        initRecyclerView(getContext());
    }

    /**
     * Every constructor calls initRecyclerView. setSpanCount, setPhotoList and
     * notifyAlbumChange dereference layoutManager and mAdapter, which only initRecyclerView
     * assigns.
     */
    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(getContext());
    }

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView(getContext());
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        albumWidth = getWidth();
        albumHeight = getHeight();
        // Example: a width of 1080 with spanCount 3 gives 360 by 360 cells; integer division drops
        // any leftover pixels.
        albumItemWidth = albumWidth / spanCount;
        albumItemHeight = albumItemWidth;

    }

    protected void initRecyclerView(Context context) {
        // Assigned before the adapter is built because AlbumAdapter captures the field's current
        // value in its constructor.
        itemClickListener = view -> {
            if (albumClickListener == null) {
                return;
            }

            // Both zones carry this tag, which AlbumVh.bind sets from getAdapterPosition.
            int position = (int) view.getTag(R.id.id_position);
            switch (view.getId()) {
                case R.id.pick_zone:
                    // The listener is called before the check state flips, so it sees the item as
                    // it was before the click.
                    albumClickListener.onItemPick(view);
                    PhotoItem pickItem = mPhotoList.get((int) view.getTag(R.id.id_position));
                    pickItem.setCheck(!pickItem.isCheck());
                    if (pickItem.isCheck()) {
                        mSelectedList.add(pickItem);
                        // Example: with two items already selected, the newly checked item becomes
                        // third in the list and gets sequence 3.
                        pickItem.setSequence(mSelectedList.size());
                    } else {
                        // Renumber the remaining selections after removing one
                        mSelectedList.remove(pickItem);
                        // Example: with A 1, B 2 and C 3 selected, unchecking B leaves A 1 and C
                        // 2. Each renumbered item's cell is refreshed at its index in mPhotoList.
                        for (PhotoItem selectedItm : mSelectedList
                        ) {
                            selectedItm.setSequence(mSelectedList.indexOf(selectedItm) + 1);
                            mAdapter.notifyItemChanged(mPhotoList.indexOf(selectedItm));
                        }
                    }
                    // Refreshes the clicked cell, which the loop no longer reaches once the item
                    // has been removed from mSelectedList.
                    mAdapter.notifyItemChanged(position);


                    break;
                case R.id.preview_zone:
                    albumClickListener.onItemPreview(view);
                    break;

            }
        };

        layoutManager = new GridLayoutManager(context, spanCount);
        setLayoutManager(layoutManager);
        mAdapter = new AlbumAdapter(itemClickListener);
        setAdapter(mAdapter);

    }

    public void setPhotoList(List<PhotoItem> photoList) {
        this.mPhotoList = photoList;
        // Clears whatever list object is current, including one passed earlier to setSelectedList.
        mSelectedList.clear();
        // post queues the adapter update on the UI thread instead of running it inside this call.
        post(() -> mAdapter.setDataList(mPhotoList));
    }

    public void setSelectedList(List<PhotoItem> selectedList) {
        // Replaces the list used for ordering and numbering. PhotoItem check flags and sequences
        // are left as they are, so the caller must keep them matching.
        this.mSelectedList = selectedList;
    }

    public void notifyAlbumChange() {
        mAdapter.notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Cell size follows on the next onLayout, which recomputes albumItemWidth. Holders that
        // already exist keep the size they were created with.
        layoutManager.setSpanCount(spanCount);
    }

    public void setIconMode(int iconMode) {
        // Takes effect only as cells are bound again, for example after notifyAlbumChange.
        this.iconMode = iconMode;
    }

    public void setAlbumClickListener(OnAlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    public List<PhotoItem> getPhotoList() {
        return mPhotoList;
    }

    public List<PhotoItem> getSelectedList() {
        return mSelectedList;
    }

    public int getSelectedcount() {
        return mSelectedList.size();
    }

    /**
     * Holds the list handed over by setPhotoList. Every cell uses the single item_photoitem layout
     * and one shared listener, whatever the viewType.
     */
    public class AlbumAdapter extends RecyclerView.Adapter {
        public OnClickListener listener;
        List<PhotoItem> dataList;

        public AlbumAdapter(OnClickListener listener) {
            this.listener = listener;
        }

        public void setDataList(List<PhotoItem> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public View getSingleItemView(int layoutId, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AlbumVh) {
                ((AlbumVh) holder).bind(dataList.get(position), listener);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getSingleItemView(R.layout.item_photoitem, parent);
            return new AlbumVh(view);

        }


        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }


    }

    public class AlbumVh extends RecyclerView.ViewHolder {

        ImageView photo;
        View pickZone;
        View previewZone;
        View notSelected;
        TextView count;
        View check;


        public AlbumVh(@NonNull View view) {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
            pickZone = view.findViewById(R.id.pick_zone);
            previewZone = view.findViewById(R.id.preview_zone);
            notSelected = view.findViewById(R.id.icon_not_selected);
            count = view.findViewById(R.id.tv_count);
            check = view.findViewById(R.id.icon_is_check);
            // Sizes the cell from the values onLayout last stored, which keeps cells square.
            view.getLayoutParams().width = albumItemWidth;
            view.getLayoutParams().height = albumItemHeight;
        }

        public void bind(PhotoItem item, OnClickListener listener) {
            // The position is stored as a tag on both zones so that the shared click listener can
            // find the item in mPhotoList.
            int posstion = getAdapterPosition();
            pickZone.setTag(R.id.id_position, posstion);
            previewZone.setTag(R.id.id_position, posstion);
            pickZone.setOnClickListener(listener);
            previewZone.setOnClickListener(listener);

            iconChange(item);
            try {
                // Exceptions thrown while starting the Glide load are printed and otherwise
                // ignored.
                Glide.with(getContext()).load(new File(item.getPath())).centerCrop().into(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void iconChange(PhotoItem item) {
            // In check mode the empty and check icons swap. In number mode the empty marker stays
            // visible, the count text shows the sequence when checked, and the check icon is left
            // as it is.
            if (iconMode == MODE_ICON_CHECK) {
                if (item.isCheck()) {
                    notSelected.setVisibility(GONE);
                    check.setVisibility(VISIBLE);
                } else {
                    notSelected.setVisibility(VISIBLE);
                    check.setVisibility(GONE);
                }
            } else if (iconMode == MODE_ICON_NUMBER) {
                notSelected.setVisibility(VISIBLE);
                if (item.isCheck()) {
                    count.setVisibility(VISIBLE);
                    count.setText(String.valueOf(item.getSequence()));
                } else {
                    count.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Created in initRecyclerView and shared by every cell's pick and preview zones, which it
     * tells apart by view id.
     */
    View.OnClickListener itemClickListener;

    /**
     * Both methods receive the clicked zone view, which carries its position under
     * R.id.id_position.
     */
    public interface OnAlbumClickListener {
        void onItemPick(View v);

        void onItemPreview(View v);
    }
}
