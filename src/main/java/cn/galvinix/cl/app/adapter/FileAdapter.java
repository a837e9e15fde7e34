/*
 * Shows a list of VisitFile rows, each with a name and at most one action icon, and opens,
 * downloads, copies, unpins or deletes files when rows are tapped. getView picks the icon for each
 * row from three conditions checked in order: copy mode set by setCopyListener, the file's
 * is_paste flag, then delete mode. Files added with addLocalFile get a negative id. getLocalFiles
 * picks those files out again, and getFileEntries pairs each one's name with its resolved URL.
 * Rows with a positive id are deleted from the database when removed in delete mode.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.StoragePaths;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.ClFile;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.visit.viewmodel.VisitDetailViewModel;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseListAdapter<VisitFile> {

    static class FileViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.copy_paste_view)
        ImageView copy_paste_view;
        @BindView(R.id.file_content)
        View file_content;

        FileViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * When true, rows that are neither in copy mode nor pasted show a delete button. Setting it
     * does not redraw the list, so the caller must call notifyDataSetChanged.
     */
    private boolean deleteMode = false;
    /**
     * Holds 0 or 1. Only setCopyListener changes it, setting it to 1. In getView, copy mode takes
     * priority over is_paste and deleteMode.
     */
    private int pasteMode = 0;
    private CopyListener listener;
    private VisitDetailViewModel viewModel;

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Puts every row into copy mode and redraws, so the copy icon replaces any delete or paste
     * icon.
     */
    public void setCopyListener(CopyListener listener) {
        this.pasteMode = 1;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public FileAdapter(Context context) {
        super(context);
        viewModel = new VisitDetailViewModel(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent. The holder is kept as the view's tag, so
            // recycled views skip the view lookups.
            convertView = inflater.from(context).inflate(R.layout.file_item, null);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        final VisitFile file = getList().get(position);
        holder.name.setText(file.filename);
        // The handler reads the file back from the view's tag instead of using the captured
        // variable.
        holder.file_content.setTag(file);
        holder.file_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitFile f = (VisitFile) v.getTag();
                // A file that already has a local path opens from there. Otherwise the target is
                // downloadDir plus the last path segment of filename, so "docs/a.pdf" becomes
                // downloadDir + "a.pdf". A file that already exists there is opened without
                // downloading again.
                if (!TextUtils.isEmpty(f.localPath)) {
                    FileUtils.openFile(context, f.localPath);
                } else {
                    String localPath = StoragePaths.downloadDir + baseName(f.filename);
                    File file = new File(localPath);
                    // filenewname is passed as the download URL as it stands, without going
                    // through resolveUrl.
                    String url = f.filenewname;
                    if (!file.exists()) {
                        FileUtils.downloadAndOpen(context, url, localPath);
                    } else {
                        FileUtils.openFile(context, localPath);
                    }
                }
            }
        });

        holder.copy_paste_view.setTag(file);
        holder.deleteBtn.setTag(file);
        // Each branch sets both icon visibilities, because the view may be recycled from a row
        // that was shown in another state.
        if (pasteMode == 1) {
            holder.deleteBtn.setVisibility(View.GONE);
            holder.copy_paste_view.setVisibility(View.VISIBLE);
            holder.copy_paste_view.setImageResource(R.mipmap.copy_ico);
            holder.copy_paste_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitFile f = (VisitFile) v.getTag();
                    // Without a listener the tap does nothing. canCopy decides whether the copy
                    // may go ahead; a refused copy only shows a toast.
                    if (listener != null) {
                        if (!listener.canCopy(f)) {
                            ViewUtils.showToast(context, "说优势中已经存在该文件");
                        } else {
                            listener.onCopy(f);
                        }
                    }
                }
            });
        } else if (file.is_paste) {
            holder.deleteBtn.setVisibility(View.GONE);
            holder.copy_paste_view.setVisibility(View.VISIBLE);
            holder.copy_paste_view.setImageResource(R.mipmap.paste_ico);
            holder.copy_paste_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitFile f = (VisitFile) v.getTag();
                    getList().remove(f);
                    notifyDataSetChanged();
                }
            });
        } else if (deleteMode) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.copy_paste_view.setVisibility(View.GONE);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VisitFile f = (VisitFile) v.getTag();
                    // The row leaves the list before the database delete, so the list updates even
                    // if the delete throws.
                    getList().remove(f);
                    notifyDataSetChanged();

                    try {
                        // The DAO depends on relationtable: the three listed names go to the
                        // ClFile DAO, and any other non-empty name goes to the VisitFile DAO.
                        // Files with an id of zero or below are only dropped from the list.
                        if (!TextUtils.isEmpty(f.relationtable) && f.id > 0) {
                            switch (f.relationtable) {
                                case "cl_solution":
                                case "cl_solution_taiji":
                                case "cl_solution_siji_advantage":
                                    AppAplication.getDataHelper().getDao(ClFile.class).deleteById(f.id);
                                    break;
                                default:
                                    AppAplication.getDataHelper().getDao(VisitFile.class).deleteById(f.id);
                                    break;
                            }
                        } else {
                            // With no relationtable, a file with a positive id is deleted through
                            // the VisitFile DAO.
                            if (f.id > 0)
                                AppAplication.getDataHelper().getDao(VisitFile.class).deleteById(f.id);
                        }

                    } catch (SQLException e) {
                        // A failed delete is only logged; the row is already gone from the list.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
            holder.copy_paste_view.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Appends a file from the device to the list and redraws; nothing is written to the database.
     */
    public void addLocalFile(String filename, String filenewname, String localPath) {
        VisitFile f = new VisitFile();
        // A negative id marks a file that is not stored in the database yet
        f.id = -System.currentTimeMillis();
        f.filename = filename;
        f.filenewname = filenewname;
        f.localPath = localPath;
        getList().add(f);
        notifyDataSetChanged();
    }

    /**
     * Returns one {filename, url} pair per file with a negative id, in list order. The url is
     * filenewname passed through resolveUrl.
     */
    public List<String[]> getFileEntries() {
        List<String[]> kv = new ArrayList<>();
        for (VisitFile file : getLocalFiles()) {
            kv.add(new String[]{file.filename, resolveUrl(file.filenewname)});
        }
        return kv;
    }

    /**
     * Keeps only the last path segment, so "dir/report.doc" gives "report.doc"; null stays null.
     */
    private static String baseName(String filename) {
        return filename == null ? null : new File(filename).getName();
    }

    private String resolveUrl(String filenewname) {
        if (filenewname.startsWith("http://")) {
            return FileUtils.getFullUrl(filenewname);
        }
        return filenewname;
    }

    /**
     * Collects the files with a negative id, which addLocalFile assigns, in list order.
     */
    public List<VisitFile> getLocalFiles() {
        List<VisitFile> files = new ArrayList<>();
        for (VisitFile file : getList()) {
            if (file.id < 0) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Supplied through setCopyListener. canCopy is asked on each tap, before onCopy runs.
     */
    public interface CopyListener {
        boolean canCopy(VisitFile visitFile);

        void onCopy(VisitFile visitFile);
    }
}
