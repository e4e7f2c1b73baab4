/*
 * Answers whether an interaction should report; shouldReport returns true for any arguments.
 */
package report;

import org.acra.config.CoreConfiguration;
import org.acra.interaction.ReportInteraction;

public final class ReportFilter {

    public static boolean shouldReport(final ReportInteraction reportInteraction, final CoreConfiguration reportConfig) {
        return true;
    }
}
