package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. P is the fragment's request class (or view model), B the data
 * binding of the layout that getLayoutId() names.
 *
 * The repository is created in onCreate with this fragment as the owner its callbacks receive and
 * is detached in onDestroy. onCreateView inflates the layout through DataBindingUtil; onViewCreated
 * runs the set-up hooks: initIntent(savedInstanceState), the layout-manager steps, the view steps,
 * initData, then the listener steps. The fragments name their steps differently, so each name is a
 * hook and a fragment overrides the ones it uses.
 *
 * The binding and the repository are reachable under every name the fragments use (binding,
 * getBinding(), binding(), viewBinding(), mViewBinding, mBinding, viewBinding, dataBinding;
 * repository, getRepository(), presenter, getPresenter(), presenter(), request,
 * requestPresenter(), mViewModel). The binding stays set after the view is destroyed: fragments
 * use it in their onDestroyView after calling super (e.g. to release a player); the next
 * onCreateView replaces it.
 */
public abstract class BaseFragment<P, B extends ViewDataBinding> extends Fragment {

    public B binding;
    public B mViewBinding;
    public B mBinding;
    public B viewBinding;
    public B dataBinding;

    public P repository;
    public P presenter;
    public P mViewModel;

    /** The log tag of the fragment: its class name. */
    public final String logTag = getClass().getSimpleName();

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P created = Presenters.INSTANCE.create(
                Presenters.INSTANCE.typeArgument(getClass(), BaseFragment.class, 0), this, this);
        repository = created;
        presenter = created;
        mViewModel = created;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        B bound = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        setBinding(bound);
        if (bound == null) return inflater.inflate(getLayoutId(), container, false);
        bound.setLifecycleOwner(getViewLifecycleOwner());
        return bound.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent(savedInstanceState);
        // layout-manager steps
        initLayoutManager();
        setupLayoutManager();
        // view steps
        initView();
        initViews();
        onInitView();
        setupViews();
        // data steps
        initData();
        // listener steps
        initListeners();
        initListener();
        bindListeners();
        setupRefreshLayout();
        setRefreshListener();
    }

    // The hooks do nothing unless a fragment overrides them.
    public void initIntent(@Nullable Bundle savedInstanceState) {}
    public void initLayoutManager() {}
    public void setupLayoutManager() {}
    public void initView() {}
    public void initViews() {}
    public void onInitView() {}
    public void setupViews() {}
    public void initData() {}
    public void initListeners() {}
    public void initListener() {}
    public void bindListeners() {}
    public void setupRefreshLayout() {}
    public void setRefreshListener() {}

    private void setBinding(B bound) {
        binding = bound;
        mViewBinding = bound;
        mBinding = bound;
        viewBinding = bound;
        dataBinding = bound;
    }

    @Override
    public void onDestroy() {
        Presenters.INSTANCE.release(repository);
        super.onDestroy();
    }

    public B getBinding() { return binding; }
    public B binding() { return binding; }
    public B viewBinding() { return binding; }

    public P getRepository() { return repository; }
    public P getPresenter() { return repository; }
    public P presenter() { return repository; }
    public P getRequest() { return repository; }
    public P requestPresenter() { return repository; }
    public P request() { return repository; }
}
