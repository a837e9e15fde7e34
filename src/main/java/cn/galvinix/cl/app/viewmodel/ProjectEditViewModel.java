/*
 * A view model for the project create/edit form: it keeps the selected products, contacts,
 * observers and partners, fills form fields from local data, and submits the project. saveProject
 * checks the required fields and builds the JSON off the main thread, then hands it to
 * submitProject. submitProject posts to the add or update endpoint depending on projectId. On
 * success, saveProjectLocally stores the returned map and rebuilds the product links in one
 * transaction. It then posts EventBus messages that depend on the flags set earlier (new project,
 * client unchanged, create visit, contacts changed). setProjectId, setOriginalClientId,
 * setDealTime and the flag setters must be called before saveProject for the request and the
 * events to match the form.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.ProjectProduct;
import cn.galvinix.cl.app.sync.ProjectSync;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectEditViewModel extends BaseViewModel {
    /**
     * Replaced in full by bindProductTotals; saveProductLinks writes one link row per entry.
     */
    private ArrayList<Product>       products                = new ArrayList<>();
    /**
     * Keyed by id; saveProject sends only the keys as comma-joined lists, and callers fill the
     * maps through the getters.
     */
    private HashMap<Long, Contact>   contacts                = new HashMap<>();
    private HashMap<Long, Member>    observers               = new HashMap<>();
    private HashMap<Long, Member>    partners                = new HashMap<>();
    private ProjectDao               dataSource;
    /**
     * -1 means no original client was given, so the client can never count as unchanged.
     */
    private long                     originalClientId        = -1;
    private long                     projectId;
    /**
     * The dealtime sent to the server is taken from this field, formatted by
     * DateUtils.formatIsoDate, while saveProject's empty check looks at project.dealtime.
     */
    private long                     dealTime;
    /**
     * Controls whether a "contact.dataChange" event is posted after a successful save.
     */
    private boolean                  contactsChanged;
    /**
     * Set by bindClientName or setClientField; true only when the chosen client id equals
     * originalClientId.
     */
    private boolean                  clientUnchanged;
    /**
     * When true, a successful save posts "visit.create.project" with the new project's id.
     */
    private boolean                  createVisit;

    public ProjectEditViewModel(Context context) {
        super(context);
        dataSource = new ProjectDao();
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long time) {
        dealTime = time;
    }

    public void setContactsChanged(boolean changed) {
        contactsChanged = changed;
    }

    public void setCreateVisit(boolean createVisit)
    {
        this.createVisit = createVisit;
    }

    public HashMap<Long, Contact> getContacts()
    {
        return contacts;
    }

    public HashMap<Long, Member> getObservers()
    {
        return observers;
    }

    public HashMap<Long, Member> getPartners()
    {
        return partners;
    }

    public ArrayList<Product> getProducts()
    {
        return products;
    }

    public void setOriginalClientId(long originalClientId)
    {
        this.originalClientId = originalClientId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getProjectId()
    {
        return this.projectId;
    }

    /**
     * Joins entries as name(amount) separated by "、", and returns "" for an empty list.
     */
    private String formatProducts(List<Product> products) {
        StringBuilder sb = new StringBuilder();
        for (Product product : products) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(product.name).append("(").append(product.amount).append(")");
        }
        return sb.toString();
    }

    /**
     * Copies the list into products, then writes the formatted names and the sum of amounts into
     * the two fields on the main thread. A null list or an empty text leaves both fields
     * untouched. For example, amounts 2 and 3 give a total shown as "5.0", because a double is
     * concatenated with "".
     */
    public void bindProductTotals(final List<Product> list, final EditText productsEt, final EditText totalEt) {
        Subscription subscription = Observable.just(list)
                .filter(new Func1<List<Product>, Boolean>() {
                    @Override
                    public Boolean call(List<Product> products) {
                        return products != null;
                    }
                })
                .map(new Func1<List<Product>, String>() {
                    @Override
                    public String call(List<Product> products) {
                        // Clearing before addAll makes products an exact copy of the given list,
                        // so no old selections remain.
                        ProjectEditViewModel.this.products.clear();
                        ProjectEditViewModel.this.products.addAll(products);
                        return formatProducts(ProjectEditViewModel.this.products);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // An empty list formats to "", which is dropped here, so the total is not
                        // reset to 0.
                        return !TextUtils.isEmpty(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showText(s);
                    }

                    private void showText(String s) {
                        productsEt.setText(s);
                        double amount = 0;
                        for (Product p : products) {
                            amount += p.amount;
                        }
                        totalEt.setText(amount + "");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Loads the project's stored products on a background thread and passes them to
     * bindProductTotals, which also replaces products.
     */
    public void bindProducts(long projectId, final EditText tvProducts, final EditText etProductAmount) {
        Subscription subscription = Observable.just(projectId)
                .map(new Func1<Long, List<Product>>() {
                    @Override
                    public List<Product> call(Long aLong) {
                        return dataSource.queryProducts(aLong);
                    }
                })
                .filter(new Func1<List<Product>, Boolean>() {
                    @Override
                    public Boolean call(List<Product> products) {
                        return products != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        applyProducts(products);
                    }

                    private void applyProducts(List<Product> products) {
                        bindProductTotals(products, tvProducts, etProductAmount);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Looks up the client by id on a background thread and sets the field's text to its name and
     * its tag to the id. clientUnchanged is set even when no client row is found.
     */
    public void bindClientName(final long clientId, final EditText etClientName) {
        Subscription subscription = Observable.just(clientId)
                .map(new Func1<Long, Client>() {
                    @Override
                    public Client call(Long aLong) {
                        if (originalClientId != -1 && clientId == originalClientId) {
                            clientUnchanged = true;
                        } else {
                            clientUnchanged = false;
                        }
                        Client client = null;
                        try {
                            // A lookup failure is only printed; the null result is filtered out
                            // below, so the field keeps its old text and tag.
                            client = (Client) AppAplication.getsInstance().getAppComponent().getDataHelper().getClientDao().queryForId(clientId);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return client;
                    }
                })
                .filter(new Func1<Client, Boolean>() {
                    @Override
                    public Boolean call(Client client) {
                        return client != null;
                    }
                })
                .map(new Func1<Client, String>() {
                    @Override
                    public String call(Client client) {
                        return client.name;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        setNameAndTag(s);
                    }

                    private void setNameAndTag(String s) {
                        etClientName.setText(s);
                        // The tag holds the client id so other code can read the selected client
                        // from the view.
                        etClientName.setTag(clientId);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Does the same as bindClientName, but with a name the caller already has and without a
     * database read.
     */
    public void setClientField(long clientId, EditText et, String clientName)
    {
        if (originalClientId != -1 && clientId == originalClientId) {
            clientUnchanged = true;
        } else {
            clientUnchanged = false;
        }
        et.setText(clientName);
        et.setTag(clientId);
    }

    /**
     * Validates the name, client and deal time in that order and shows the first problem as a
     * toast. Otherwise it shows loading and builds the request JSON on a new thread.
     */
    public void saveProject(Project project) {
        if (TextUtils.isEmpty(project.name)) {
            ViewUtils.showToast(getContext(), "项目名称不能为空");
        } else if (project.client_id == 0) {
            ViewUtils.showToast(getContext(), "客户不能为空");
        } else if (project.dealtime == 0) {
            ViewUtils.showToast(getContext(), "预计成交时间不能为空");
        } else {
            showLoading();
            Observable.just(project)
                    .map(new Func1<Project, String>() {
                        @Override
                        public String call(Project aProject) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            // The id is sent only when editing; submitProject uses the same
                            // projectId test to choose update or add.
                            if (projectId != 0) {
                                params.put("id", aProject.id);
                            }
                            params.put("name", aProject.name);
                            params.put("client_id", aProject.client_id);

                            StringBuilder sb2 = new StringBuilder();
                            StringBuilder sb3 = new StringBuilder();
                            StringBuilder sb4 = new StringBuilder();
                            // Each of the three collections becomes its keys joined by ",", for
                            // example contact ids 3 and 7 become "3,7" in HashMap order, or ""
                            // when the map is empty.
                            for (Map.Entry<Long, Contact> c1 : contacts.entrySet()) {
                                if (sb4.length() > 0) {
                                    sb4.append(",");
                                }
                                sb4.append(c1.getKey());
                            }

                            for (Map.Entry<Long, Member> c1 : observers.entrySet()) {
                                if (sb2.length() > 0) {
                                    sb2.append(",");
                                }
                                sb2.append(c1.getKey());
                            }
                            for (Map.Entry<Long, Member> c1 : partners.entrySet()) {
                                if (sb3.length() > 0) {
                                    sb3.append(",");
                                }
                                sb3.append(c1.getKey());
                            }
                            params.put("observer", sb2.toString());
                            params.put("partners", sb3.toString());
                            params.put("contacts", sb4.toString());
                            params.put("department", aProject.department);
                            params.put("note", aProject.note);
                            ArrayList<Long> psList = new ArrayList<>();
                            params.put("stageid", aProject.stage);
                            // serviceid is always an empty list; the service is sent by name in
                            // servicename.
                            params.put("serviceid", psList);
                            params.put("servicename", aProject.service);
                            params.put("amount", aProject.amount);
                            params.put("dealtime", DateUtils.formatIsoDate(dealTime));
                            params.put("down_payment", aProject.down_payment);
                            String json = JsonUtils.toJson(params);
                            return json;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            submitJson(s);
                        }

                        private void submitJson(String json) {
                            submitProject(json);
                        }
                    });
        }
    }

    /**
     * Posts the JSON to the update endpoint when projectId is non-zero and to the add endpoint
     * otherwise. A null or empty result closes the Activity, and anything else is shown as a
     * toast.
     */
    private void submitProject(String json) {
        String method;
        if (projectId != 0) {
            method = buildMethodPath("cl.project.update");
        } else {
            method = buildMethodPath("cl.project.add");
        }
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        service.postToIndex(method, json)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response o) {
                        String msg = null;
                        if (o == null) {
                            return "服务器异常";
                        }
                        if (o.code == 1) {
                            // On success, data is treated as a map of the saved project. Its
                            // result is null unless the local save threw.
                            Map<String, Object> result = (Map<String, Object>) o.data;
                            msg = saveProjectLocally(result);
                        } else {
                            msg = o.zh_desc;
                        }
                        return msg;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    // Network failures become a message through onErrorReturn, falling back to a
                    // fixed text, so they are shown by showSubmitResult.
                    @Override
                    public String call(Throwable throwable) {
                        String message = throwable.getMessage();
                        return TextUtils.isEmpty(message) ? "服务器异常" : message;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        showSubmitResult(s);
                    }

                    private void showSubmitResult(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            // The contacts event is posted only after a save that succeeded and
                            // only when setContactsChanged(true) was called.
                            if (contactsChanged) {
                                EventMessage msg2 = new EventMessage("contact.dataChange");
                                EventBus.getDefault().post(msg2);
                            }
                            Activity activity = (Activity) getContext();
                            activity.finish();
                        } else {
                            ViewUtils.showToast(getContext(), msg);
                        }
                    }
                });
    }

    /**
     * Writes the server's project map and the product links inside one transaction. It returns
     * null on success, or the SQLException message on failure, which is then shown as a toast.
     */
    private String saveProjectLocally(Map<String, Object> params)
    {
        String msg = null;
        AppAplication.getDataHelper().getWritableDatabase().beginTransaction();
        try {
            ProjectSync projectSync = new ProjectSync();
            // ProjectSync stores the returned map; the id used for the links is read from the same
            // map, so it is the server's id, including for new projects.
            projectSync.syncMap(params);
            long project_id = JsonUtils.getLong(params, "id");
            saveProductLinks(project_id);
            // The transaction is marked successful and ended here, before the events, so listeners
            // that read the database see the committed rows.
            AppAplication.getDataHelper().getWritableDatabase().setTransactionSuccessful();
            AppAplication.getDataHelper().getWritableDatabase().endTransaction();
            EventMessage msg3 = new EventMessage("project_data_change");
            EventBus.getDefault().post(msg3);
            // projectId is still 0 after creating a project, so only new projects also post
            // "project_data_add" with the server id.
            if (projectId == 0) {
                msg3 = new EventMessage("project_data_add");
                msg3.setData(project_id);
                EventBus.getDefault().post(msg3);
            }

            if (clientUnchanged) {
                EventBus.getDefault().post(new EventMessage("client.dataChange"));
            }

            if (createVisit) {
                msg3 = new EventMessage("visit.create.project");
                msg3.setData(project_id);
                EventBus.getDefault().post(msg3);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Ending without setTransactionSuccessful rolls back the project row and the link
            // changes together.
            AppAplication.getDataHelper().getWritableDatabase().endTransaction();
            msg = e.getMessage();
        }
        return msg;
    }

    /**
     * Deletes every existing link for the project, then writes one link per entry in products, so
     * the stored links match the form's list exactly.
     */
    private void saveProductLinks(long project_id) throws SQLException {
        AppAplication.getDataHelper().getDao(ProjectProduct.class).delete(
                AppAplication.getDataHelper().getDao(ProjectProduct.class).queryForEq("project_id", project_id));
        // Link rows get negative ids counting up from minus the current time
        long id = -System.currentTimeMillis();
        for (int i = 0; i < products.size(); ++i) {
            Product product = products.get(i);
            ProjectProduct pp = new ProjectProduct();
            pp.id = id;
            pp.amount = product.amount;
            pp.product_id = product.id;
            pp.project_id = project_id;
            // For example, a clock of 1000 ms gives ids -1000, -999 and -998 for three products,
            // so links in one save never share an id.
            ++id;
            AppAplication.getDataHelper().getDao(ProjectProduct.class).createOrUpdate(pp);
        }
    }

}
