/*
 * Runnable that logs that the last upload request was processed, then tells the owner's job
 * callback that the job has finished and needs no rescheduling.
 */
package unnamed;

import android.app.job.JobParameters;

import java.util.Objects;

public final class UploadFinishedTask implements Runnable {
    public final ClassReference2 owner;
    public final LogSink measurement;
    public final JobParameters jobParameters;

    @Override
    public final void run() {
        ClassReference2 classReference2 = this.owner;
        LogSink counting = this.measurement;
        JobParameters info = this.jobParameters;
        // Fails fast on a null owner before anything is logged.
        Objects.requireNonNull(classReference2);
        counting.info.log("AppMeasurementJobService processed last upload request.");
        ((JobCallback) classReference2.callback).jobFinished(info, false);
    }

    public UploadFinishedTask(ClassReference2 classReference2, LogSink counting, JobParameters jobParameters) {
        this.owner = classReference2;
        this.measurement = counting;
        this.jobParameters = jobParameters;
    }
}
