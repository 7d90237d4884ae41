/*
 * Shows a date selector's text-input view as a fragment, themed and constrained by values read at
 * creation, and relays each selection change or reset to the listeners it inherits from
 * ListenerHostFragment. On first creation the theme, selector and constraints come from the
 * arguments, and afterwards from the saved bundle. onSaveInstanceState writes the same three keys
 * back, so a recreated fragment reads what the first one had.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DatePickerDialogFragment<S> extends ListenerHostFragment<S> {
    private static final String CALENDAR_CONSTRAINTS_KEY = "CALENDAR_CONSTRAINTS_KEY";
    private static final String DATE_SELECTOR_KEY = "DATE_SELECTOR_KEY";
    private static final String THEME_RES_ID_KEY = "THEME_RES_ID_KEY";
    @StyleRes
    public int themeResId;
    @Nullable
    public CalendarConstraints calendarConstraints;
    @Nullable
    public DateSelector<S> dateSelector;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means first creation, so the arguments must already hold these keys;
        // otherwise there is no bundle to read from.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        themeResId = savedInstanceState.getInt(THEME_RES_ID_KEY);
        dateSelector = savedInstanceState.getParcelable(DATE_SELECTOR_KEY);
        calendarConstraints = savedInstanceState.getParcelable(CALENDAR_CONSTRAINTS_KEY);
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Cloning the inflater over a ContextThemeWrapper applies themeResId to every view the
        // selector inflates, without touching the host's theme.
        inflater =
                inflater.cloneInContext(new ContextThemeWrapper(getContext(), themeResId));
        // Forward selection events to every registered listener.
        return dateSelector.onCreateTextInputView(
                inflater, container, savedInstanceState, calendarConstraints, new StateObserver2<S>() {

                    @Override
                    public void onStateChanged(S selection) {
                        // The inherited listeners are read at event time, so a listener added
                        // after the view is built still gets later events.
                        for (StateObserver2<S> listener : listeners) {
                            listener.onStateChanged(selection);
                        }
                    }

                    @Override
                    public void onReset() {
                        for (StateObserver2<S> listener : listeners) {
                            listener.onReset();
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(THEME_RES_ID_KEY, themeResId);
        outState.putParcelable(DATE_SELECTOR_KEY, dateSelector);
        outState.putParcelable(CALENDAR_CONSTRAINTS_KEY, calendarConstraints);
    }
}
