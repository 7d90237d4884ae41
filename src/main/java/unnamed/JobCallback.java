/*
 * Declares service-style callbacks for stopping by start id, finishing a job and rebinding.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback
{
    boolean stopSelfResult(int i);

    void jobFinished(JobParameters jobParameters, boolean wantsReschedule);

    void onRebind(Intent intent);
}
