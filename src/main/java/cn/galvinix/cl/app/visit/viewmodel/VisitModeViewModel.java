/*
 * Holds an edit mode, a visit id and a VisitReasonDao. Its one method, hasRecord, reports whether
 * a visit reason is stored for the given visit.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.db.VisitReasonDao;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.Mode;

public class VisitModeViewModel extends BaseViewModel {
    private Mode mode = Mode.EDIT;
    private long visitId = 0;
    private VisitReasonDao repository = new VisitReasonDao();

    public VisitModeViewModel(Context context) {
        super(context);
    }

    public boolean hasRecord(long visitId) {
        return repository.getVisitReason(visitId) != null;
    }
}
