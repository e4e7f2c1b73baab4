package report;

import configuration.ReportConfig;

import org.acra.interaction.ReportInteraction;

public final class ReportFilter {

    /**
     * Returns true for every input. Neither argument is read.
     */
    public static boolean shouldReport(final ReportInteraction reportInteraction, final ReportConfig reportConfig) {
        return true;
    }
}
