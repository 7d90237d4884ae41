/*
 * BasePresenter over Object whose only addition is the log tag StorePresenter.
 */
package unnamed;

public final class StorePresenter extends BasePresenter<Object> {

    @Override
    public String getLogTag() {
        return "StorePresenter";
    }

}
