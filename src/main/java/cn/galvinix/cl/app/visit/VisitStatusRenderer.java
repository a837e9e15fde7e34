/*
 * Sets a status caption and colour on a visit row's TextView and shows or hides its start button,
 * all from one VisitListEntity.
 */
package cn.galvinix.cl.app.visit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

/**
 * Shows a visit row's status the way the visit list does: complete (status 1) before timed out
 * before ready. Only a visit that is not complete can still be started.
 */
public class VisitStatusRenderer {
    private Context context;

    public VisitStatusRenderer(Context context) {
        this.context = context;
    }

    /**
     * The context argument supplies the colours. A completed visit shows as complete even when
     * isTimeOut is set, and a timed-out, unfinished visit keeps its start button.
     */
    public void render(Context context, VisitListEntity visit, TextView statusView, View startButton) {
        if (visit.status == 1) {
            statusView.setText(R.string.visit_complete_status_caption);
            statusView.setTextColor(context.getResources().getColor(R.color.main_title_color));
        } else if (visit.isTimeOut) {
            statusView.setText(R.string.visit_timeout_status_caption);
            statusView.setTextColor(context.getResources().getColor(R.color.client_name_color));
        } else {
            statusView.setText(R.string.visit_ready_status_caption);
            statusView.setTextColor(context.getResources().getColor(R.color.text_blue_color));
        }
        // GONE rather than INVISIBLE, so the button takes no space in a completed row.
        startButton.setVisibility(visit.status == 1 ? View.GONE : View.VISIBLE);
    }
}
