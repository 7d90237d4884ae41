/*
 * Presenter with Object as its type argument that only supplies the log tag "StoryPresenter".
 */
package unnamed;

public final class StoryPresenter extends BasePresenter<Object> {

    @Override
    public String getLogTag() {
        return "StoryPresenter";
    }
}
