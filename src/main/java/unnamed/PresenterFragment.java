/*
 * Base fragment that builds a presenter with each new view, links the presenter back to the
 * fragment, and tears both down together with a main-thread coroutine scope and an EventBus
 * registration. onCreate registers on the default bus; onDestroy unregisters, cancels the scope
 * and destroys the presenter. presenter stays null until onViewCreated, so getPresenter and
 * onActivityCreated throw if they run before it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PresenterFragment<V, P extends BasePresenter> extends BaseFragment implements CoroutineScope {
    public final CoroutineScope scope;
    public P presenter;

    public PresenterFragment() {
        Job job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // This is a plain Job on the main dispatcher. Coroutines launched from this fragment run
        // on the main thread by default, and cancelling the scope in onDestroy stops all of them.
        CoroutineContext context = job.plus(mainDispatcher);

        this.scope = CoroutineScopeKt.CoroutineScope(context);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        BasePresenter presenter = this.presenter;
        // onViewCreated must already have set presenter, or this throws
        // UninitializedPropertyAccessException. On a first creation the bundle passed on below is
        // null.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        getAttachedActivity().getIntent();

        getArguments();

        presenter.restoreInstanceState(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unregister in onDestroy, so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        CoroutineScopeKt.cancel(scope, null);

        BasePresenter presenter = this.presenter;

        if (presenter != null) {
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            presenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BasePresenter presenter = this.presenter;

        if (presenter != null) {
            // Clears the presenter's link to this fragment, set in onViewCreated, once the view is
            // gone.
            presenter.data = null;
        }

        releaseResources();
    }

    public final P getPresenter() {
        P presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return presenter;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @MainThread
    public abstract BasePresenter createPresenter();

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);

        // Only logs for the fragment and its presenter; nothing is written into outState here.
        String screenName = getScreenName();

        Logger.log(screenName, "onSaveInstanceState");
        BasePresenter presenter = this.presenter;

        if (presenter != null) {
            Intrinsics.checkNotNullParameter(bundle, "outState");
            Logger.log(presenter.getLogTag(), "onSaveInstanceState");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // A new presenter is created on every view creation and replaces any earlier one.
        presenter = (P) createPresenter();
        getPresenter().data = this;
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);

        String screenName = getScreenName();
        Logger.log(screenName, "onViewStateRestored");

        // Only a recreated fragment gets a non-null bundle, so the presenter's restore hook runs
        // only then.
        if (bundle != null) {
            BasePresenter presenter = this.presenter;

            if (presenter != null) {
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.onRestoreInstanceState();
            }
        }
    }

    @Override
    public void releaseResources() {
    }

    @Subscribe
    public void onEvent(Object any) {
        Intrinsics.checkNotNullParameter(any, "any");
    }
}
