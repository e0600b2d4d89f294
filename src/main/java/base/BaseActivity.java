package base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollenor.juchang.R;

import session.UserInfoManager;
import storage.KvStore;

/**
 * Base of the app's screens. P is the screen's request class (or view model), B the data binding
 * of the layout given to the constructor.
 *
 * onCreate binds the layout through DataBindingUtil and creates the presenter with this screen as
 * the owner its callbacks receive (it is detached in onDestroy). Then the set-up hooks run. The
 * screens name their steps differently, so every name is a hook here and a screen overrides the
 * ones it uses: first the view steps, then the data steps, then the listener steps, and last the
 * steps that take the saved state (see runHooks). onPageShow runs each time the screen resumes.
 *
 * The binding and the presenter are reachable under every name the screens use (binding,
 * getBinding(), binding(), mBind; presenter, getPresenter(), presenter(), repository, request,
 * request(), api, getApi(), otherRequest, viewModel). Screens whose layout includes
 * {@code @layout/base_title_bar} get the title-bar members (setTitle, setRightText, ...).
 */
public abstract class BaseActivity<P, B extends ViewDataBinding> extends AppCompatActivity {

    private final int layoutId;
    private Dialog loadingDialog;

    /** The binding of the screen's layout (null for a layout without data binding). */
    public B binding;
    public B mBind;

    /** The presenter named by P, under the names the screens use. */
    public P presenter;
    public P repository;
    public P api;
    public P otherRequest;
    public P viewModel;

    /** This screen, for code that needs the Activity itself. */
    public final AppCompatActivity hostActivity = this;

    /** The log tag of the screen: its class name. */
    public final String logTag = getClass().getSimpleName();

    /** The app's key-value store. */
    public final KvStore mmkv = KvStore.getInstance();

    protected BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    protected BaseActivity() {
        this(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentId = contentLayoutId();
        if (contentId != 0) {
            B bound = DataBindingUtil.setContentView(this, contentId);
            if (bound != null) bound.setLifecycleOwner(this);
            binding = bound;
            mBind = bound;
        }
        P created = Presenters.INSTANCE.create(
                Presenters.INSTANCE.typeArgument(getClass(), BaseActivity.class, 0), this, this);
        presenter = created;
        repository = created;
        api = created;
        otherRequest = created;
        viewModel = created;
        View back = findViewById(R.id.base_back);
        if (back != null) back.setOnClickListener(v -> finish());
        runHooks(savedInstanceState);
    }

    /** The layout set as content: the constructor's, unless a subclass names another. */
    protected int contentLayoutId() {
        return layoutId;
    }

    /** Runs the set-up hooks: view steps, data steps, listener steps, then the saved-state steps. */
    protected void runHooks(Bundle savedInstanceState) {
        // view steps
        initInstance();
        initLayout();
        setupLayoutManagers();
        initView();
        initViews();
        setupViews();
        setupOrderPopup();
        observeErrors();
        initEvents();
        // data steps
        initViewModel();
        onInitState();
        onBeforeViewCreated();
        initData();
        loadData();
        loadRefundData();
        setupAdapters();
        refreshView();
        // listener steps
        initListener();
        initListeners();
        bindListeners();
        setListener();
        bindEvents();
        initObservers();
        observeData();
        // steps with the saved state
        onSetup(savedInstanceState);
        onInit(savedInstanceState);
        onPreCreate(savedInstanceState);
        initParams(savedInstanceState);
        initIntent(savedInstanceState);
        initView(savedInstanceState);
        setupViews(savedInstanceState);
        initData(savedInstanceState);
        initSavedState(savedInstanceState);
        initialize(savedInstanceState);
        onSavedState(savedInstanceState);
        onRestoreState(savedInstanceState);
        onInstanceStateRestored(savedInstanceState);
        observeAddressList(savedInstanceState);
        onInitialize(savedInstanceState);
        onPageCreated(savedInstanceState);
        initState(savedInstanceState);
    }

    // The hooks do nothing unless a screen overrides them.
    public void initInstance() {}
    public void initLayout() {}
    public void setupLayoutManagers() {}
    public void initView() {}
    public void initViews() {}
    public void setupViews() {}
    public void setupOrderPopup() {}
    public void observeErrors() {}
    public void initEvents() {}
    public void initViewModel() {}
    public void onInitState() {}
    public void onBeforeViewCreated() {}
    public void initData() {}
    public void loadData() {}
    public void loadRefundData() {}
    public void setupAdapters() {}
    public void refreshView() {}
    public void initListener() {}
    public void initListeners() {}
    public void bindListeners() {}
    public void setListener() {}
    public void bindEvents() {}
    public void initObservers() {}
    public void observeData() {}
    public void onSetup(Bundle savedInstanceState) {}
    public void onInit(Bundle savedInstanceState) {}
    public void onPreCreate(Bundle savedInstanceState) {}
    public void initParams(Bundle savedInstanceState) {}
    public void initIntent(Bundle savedInstanceState) {}
    public void initView(Bundle savedInstanceState) {}
    public void setupViews(Bundle savedInstanceState) {}
    public void initData(Bundle savedInstanceState) {}
    public void initSavedState(Bundle savedInstanceState) {}
    public void initialize(Bundle savedInstanceState) {}
    public void onSavedState(Bundle savedInstanceState) {}
    public void onRestoreState(Bundle savedInstanceState) {}
    public void onInstanceStateRestored(Bundle savedInstanceState) {}
    public void observeAddressList(Bundle savedInstanceState) {}
    public void onInitialize(Bundle savedInstanceState) {}
    public void onPageCreated(Bundle savedInstanceState) {}
    public void initState(Bundle savedInstanceState) {}

    /** Runs each time the screen comes to the front. */
    public void onPageShow() {}

    @Override
    protected void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
        Presenters.INSTANCE.release(presenter);
        super.onDestroy();
    }

    // ---- binding and presenter under their other names ----

    public B getBinding() { return binding; }
    public B binding() { return binding; }
    public P getPresenter() { return presenter; }
    public P presenter() { return presenter; }
    public P getRequest() { return presenter; }
    public P request() { return presenter; }
    public P getApi() { return presenter; }

    public AppCompatActivity getActivityContext() { return this; }
    public AppCompatActivity activity() { return this; }
    public AppCompatActivity hostActivity() { return this; }
    public AppCompatActivity getContext() { return this; }
    public String getLogTag() { return logTag; }
    public String logTag() { return logTag; }

    // ---- loading ----

    /** Shows the modal loading indicator; a second call while it shows changes nothing. */
    public void showLoading() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            FrameLayout frame = new FrameLayout(this);
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(size, size));
            dialog.setContentView(frame);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            loadingDialog = dialog;
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void dismissLoading() { hideLoading(); }
    public void showProgressDialog() { showLoading(); }
    public void hideProgressDialog() { hideLoading(); }
    public void dismissProgressDialog() { hideLoading(); }
    public void showLoadingDialog() { showLoading(); }
    public void dismissLoadingDialog() { hideLoading(); }
    public void showProgress() { showLoading(); }
    public void hideProgress() { hideLoading(); }

    // ---- account ----

    public boolean isLoginIn() {
        return UserInfoManager.INSTANCE.isLoggedIn();
    }

    /** Opens the login screen. */
    public void toLogin() {
        startActivity(new Intent().setClassName(this, LOGIN_ACTIVITY));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // ---- title bar (@layout/base_title_bar) ----

    public void setTitle(String title) {
        TextView text = findViewById(R.id.base_title_text);
        if (text != null) text.setText(title);
        super.setTitle(title);
    }

    public void setTitle(String title, int colorRes) {
        setTitle(title);
        TextView text = findViewById(R.id.base_title_text);
        if (text != null) text.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setupTitle(String title) { setTitle(title); }
    public void setTitleBar(String title) { setTitle(title); }
    public void setToolbarTitle(String title) { setTitle(title); }
    public void setPageTitle(String title) { setTitle(title); }
    public void showTitle(String title) { setTitle(title); }
    public void initToolbar(String title) { setTitle(title); }

    public void setSubtitle(String subtitle) {
        TextView text = findViewById(R.id.base_subtitle_text);
        if (text == null) return;
        text.setText(subtitle);
        text.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setRightText(String text) {
        showRight();
        TextView view = findViewById(R.id.base_right_text);
        if (view != null) view.setText(text);
    }

    public void setRightIcon(int iconRes) {
        showRight();
        ImageView icon = findViewById(R.id.base_right_icon);
        if (icon == null) return;
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(int iconRes) {
        ImageView icon = findViewById(R.id.base_back_icon);
        if (icon != null) icon.setImageResource(iconRes);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        View right = showRight();
        if (right != null) right.setOnClickListener(listener);
    }

    public void setRightClick(View.OnClickListener listener) { setRightClickListener(listener); }
    public void setRightAction(View.OnClickListener listener) { setRightClickListener(listener); }

    public void setBackClickListener(View.OnClickListener listener) {
        View back = findViewById(R.id.base_back);
        if (back != null) back.setOnClickListener(listener);
    }

    private View showRight() {
        View right = findViewById(R.id.base_right);
        if (right != null) right.setVisibility(View.VISIBLE);
        return right;
    }

    /** Gives the title bar's status-bar strip the height of the system status bar. */
    public void initStatusBar() {
        View strip = findViewById(R.id.base_status_bar);
        if (strip == null) return;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = strip.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        strip.setLayoutParams(params);
    }

    /** The log tag the pay screens use. */
    public static final String TAG = "juchang";

    private static final String LOGIN_ACTIVITY = "com.sollenor.juchang.m_ui.MLoginActivity";
}
