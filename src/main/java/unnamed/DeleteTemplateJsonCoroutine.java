/*
 * Two-argument suspend lambda that deletes template.json from the app's private files directory,
 * found through Context.getFileStreamPath. invoke builds a fresh instance with the given
 * completion and deletes the file at once. invokeSuspend deletes it on the current instance, and
 * create makes new instances for the coroutine machinery. The boolean from delete() is ignored, so
 * a missing file is not an error, and each path returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.jalralin.collagemaker.appdata.Preferences$onUpgrade$1", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class DeleteTemplateJsonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Continuation completion = (Continuation)o2;
        Intrinsics.f(completion, "completion");
        final DeleteTemplateJsonCoroutine deleteTemplateJsonCoroutine = new DeleteTemplateJsonCoroutine(this.context, completion);
        final UnitValue unit = UnitValue.INSTANCE;
        ResultKt.throwOnFailure(unit);
        deleteTemplateJsonCoroutine.context.getFileStreamPath("template.json").delete();
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resumed value is a failure result, before anything is deleted.
        ResultKt.throwOnFailure(o);
        this.context.getFileStreamPath("template.json").delete();
        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(final Object p2, final Continuation<?> continuation2) {
        Intrinsics.f(continuation2, "completion");
        return (Continuation<Unit>)(Continuation)new DeleteTemplateJsonCoroutine(this.context, continuation2);
    }
    
    public DeleteTemplateJsonCoroutine(final Context context, final Continuation completion) {
        // The arity 2 matches Function2.
        super(2, completion);
        this.context = context;
    }
}
