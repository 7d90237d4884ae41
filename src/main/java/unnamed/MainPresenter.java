/*
 * Presenter whose only specialization is its log tag.
 */
package unnamed;

public final class MainPresenter extends BasePresenter<Object> {

    @Override
    public String getLogTag() {
        return "MainPresenter";
    }

}
