/*
 * Lists attached visit files and opens, downloads or deletes them on tap. An entry with a negative
 * id and a relationtable other than its filename is treated as a local file at relationtable. Any
 * other entry is looked for in the download directory under its filename, and downloaded from
 * filenewname when absent. The delete button shows only while deleteMode is true, and removes the
 * entry from both the list and its database table.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class FileRecyclerAdapter extends BaseListAdapter<VisitFile> {

    private boolean deleteMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.file_item, null);
        FileViewHolder h = new FileViewHolder(v);
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder vh = (FileViewHolder) holder;

        final VisitFile visitFile = (VisitFile) getItems().get(position);
        // Example: id -1, relationtable a full path ending in report.pdf, filename report.pdf; the
        // strings differ, so the row shows FileUtils.getFileName of that path.
        if (visitFile.id < 0 && (visitFile.relationtable == null || !visitFile.relationtable.equalsIgnoreCase(visitFile.filename))) {
            String displayName = FileUtils.getFileName(visitFile.relationtable);
            vh.name.setText(displayName);
            vh.name.setVisibility(View.VISIBLE);
        } else {
            vh.name.setText(visitFile.filename);
        }

        vh.file_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the local case, relationtable is opened directly. Otherwise
                // the file lives in the download directory.
                if (visitFile.id < 0 && visitFile.relationtable != null && !visitFile.relationtable.equalsIgnoreCase(visitFile.filename)) {
                    FileUtils.openFile(context, visitFile.relationtable);
                } else {
                    String downloadPath = StoragePaths.downloadDir + visitFile.filename;
                    // The canonical check stops a filename with .. segments from reaching outside
                    // the download directory; such a tap does nothing.
                    if (!isInsideDir(StoragePaths.downloadDir, downloadPath)) {
                        return;
                    }
                    File f = new File(downloadPath);
                    String onlinefile = visitFile.filenewname;

                    // A missing file is fetched by its server name into downloadPath; a present
                    // one is opened from there.
                    if (!f.exists()) {
                        FileUtils.download(context, onlinefile, downloadPath);
                    } else {
                        FileUtils.openFile(context, downloadPath);
                    }
                }
            }

        });

        if (deleteMode) {
            vh.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            vh.deleteBtn.setVisibility(View.GONE);
        }
        vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry leaves the list and the list redraws before the database delete by id
                // runs; a SQLException is only printed, and the row stays gone from the list.
                getItems().remove(visitFile);
                notifyDataSetChanged();
                try {
                    AppAplication.getDataHelper().getDao(VisitFile.class).deleteById(visitFile.id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected FileRecyclerAdapter() {
        super(null);
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing, and the trailing separator
     * keeps /data/dl2/x from matching dir /data/dl. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.deleteBtn)
        public ImageView deleteBtn;
        @BindView(R.id.file_content)
        public View file_content;

        FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
