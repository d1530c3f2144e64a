/*
 * Gives each load step a string name and an int value from 1 to 3, a pair that fits the step and
 * value arguments of ProgressUploadUtils.upload.
 */
package demo.utils.report;

/**
 * 加载步骤: each step's name and its value.
 */
public class LoadReportType {
    public static final String oncreate = "oncreate";
    public static final int oncreate_value = 1;
    public static final String onAgreePriCallback = "onAgreePriCallback";
    public static final int onAgreePriCallback_value = 2;
    public static final String onConfigLoad = "onConfigLoad";
    public static final int onConfigLoad_value = 3;
}
