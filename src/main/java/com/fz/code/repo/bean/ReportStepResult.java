/*
 * Extends BaseResult with a data object holding two int counts, step and useStep. Both read 0 when
 * unset, and getData returns null until setData is called.
 */
package com.fz.code.repo.bean;

public class ReportStepResult extends BaseResult {

    private ReportStepData data;

    public ReportStepData getData() {
        return data;
    }

    public void setData(ReportStepData data) {
        this.data = data;
    }

    public static class ReportStepData {
        private int step;
        private int useStep;

        public int getStep() {
            return step;
        }

        public int getUseStep() {
            return useStep;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setUseStep(int useStep) {
            this.useStep = useStep;
        }
    }
}
