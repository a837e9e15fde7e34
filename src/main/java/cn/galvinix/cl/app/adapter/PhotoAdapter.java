/*
 * Feeds a RecyclerView with photo cells built in code, each a square frame holding a cropped image
 * and a corner delete mark. dataList holds what each cell shows and bigList the matching full-size
 * entries; both must stay in the same order, because a tap or a delete uses one adapter position
 * for both. localPath decides whether entries load as they are or are first turned into server
 * URLs. setLocalPath and setCanDel affect only cells bound afterwards, since onBindViewHolder
 * reads them.
 */
package cn.galvinix.cl.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Square photo cells for PhotoView's grid. Tapping a photo shows its full-size image (the entry at
 * the same index of the big list, else the photo itself) over the whole screen; with canDel each
 * cell also has a delete mark that drops the photo.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private final Context context;
    private final ArrayList<String> dataList = new ArrayList<>();
    private ArrayList<String> bigList;
    /**
     * true: the entries are paths on the device; false: file names on the server.
     */
    private boolean localPath;
    /**
     * Read at bind time to show or hide each cell's delete mark.
     */
    private boolean canDel;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setLocalPath(boolean localPath) {
        this.localPath = localPath;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    /**
     * Copies the entries in; the caller refreshes.
     */
    public void setDataList(List<String> list) {
        dataList.clear();
        // list must be non-null, because addAll on null throws NullPointerException.
        dataList.addAll(list);
    }

    /**
     * Full-size entries, index by index with the photos; copied in.
     */
    public void setBigList(List<String> bigList) {
        // Unlike setDataList, which reuses its own list, this builds a new list each call, and a
        // null argument throws in the ArrayList copy constructor.
        this.bigList = new ArrayList<>(bigList);
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell takes the column width as its height too.
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes the measured height equal the
                // width, e.g. a 360 px column gives a 360 px tall cell.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The photo is inset by 4 dp on every side while the delete mark is not, so the mark
        // overhangs the photo's top-right corner.
        int margin = ViewUtils.dpToPxRounded(context, 4);
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoParams.setMargins(margin, margin, margin, margin);
        cell.addView(photo, photoParams);
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.mipmap.tag_del_ico);
        cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return new PhotoHolder(cell, photo, delete);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // Listeners are set again on every bind, replacing those left by the cell's previous item.
        ImageLoader.loadImage(context, holder.photo, toUrl(dataList.get(position)));
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time rather than the bound position,
                // because deletions shift items without rebinding the other cells; NO_POSITION
                // means the cell no longer has data behind it.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Falls back to the thumbnail entry when bigList is unset or shorter, e.g. with 3
                // big entries, tapping the fifth photo shows the fifth thumbnail.
                String big = bigList != null && pos < bigList.size() ? bigList.get(pos) : dataList.get(pos);
                showBig(toUrl(big));
            }
        });
        holder.delete.setVisibility(canDel ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                dataList.remove(pos);
                // The big list follows the same order, so its entry goes too.
                if (bigList != null && pos < bigList.size()) {
                    bigList.remove(pos);
                }
                // notifyItemRemoved only removes this cell, and later cells keep their holders;
                // their new positions are read fresh on the next click.
                notifyItemRemoved(pos);
            }
        });
    }

    private String toUrl(String entry) {
        return localPath ? entry : FileUtils.getFullUrl(entry);
    }

    /**
     * Full-screen image; a tap anywhere closes it.
     */
    private void showBig(String url) {
        // The full-screen theme with no title bar lets the image fill the display; a new dialog is
        // created for each tap and not kept.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        // fitCenter scales the whole image to fit inside the screen without cropping, unlike the
        // grid's CENTER_CROP.
        Glide.with(context).load(url).fitCenter().into(image);
        dialog.show();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView delete;

        PhotoHolder(View itemView, ImageView photo, ImageView delete) {
            super(itemView);
            this.photo = photo;
            this.delete = delete;
        }
    }
}
