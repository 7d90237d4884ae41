/*
 * Presenter for a ResultView whose only own behaviour is its log tag.
 */
package unnamed;

public final class ImageResultPresenter extends BasePresenter<ResultView> {
    @Override
    public String getLogTag() {
        return "ImageResultPresenter";
    }
}
