/*
 * Response wrapper whose JSON result object is parsed into a TimeLog, added on top of the
 * ResponseModel fields.
 */
package com.bravalia.tvs.viewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeLogModel extends ResponseModel{
    @SerializedName("result")
    @Expose
    private TimeLog timeLog;

    public TimeLog getTimeLog() {
        return timeLog;
    }

    public void setTimeLog(TimeLog timeLog) {
        this.timeLog = timeLog;
    }



}
