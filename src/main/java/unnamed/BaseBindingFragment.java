package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * A fragment whose layout (getLayoutId) is bound to its view binding class B, with a view model of
 * class VM (the two type arguments its subclass gives). Back calls handleBack.
 */
public abstract class BaseBindingFragment<B extends ViewBinding, VM extends ViewModel> extends BaseFragment {
    /** The view's binding, from onViewCreated to onDestroyView. */
    public B binding;
    public VM viewModel;

    public abstract String getFragmentTag();

    @Override
    public String getScreenName() {
        return getFragmentTag();
    }

    /** What back does while this page is shown. */
    public void handleBack() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(typeArgument(1));
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            binding = (B) typeArgument(0).getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @SuppressWarnings("unchecked")
    private <T> Class<T> typeArgument(int index) {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) type.getActualTypeArguments()[index];
    }
}
