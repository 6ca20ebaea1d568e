/*
 * start only reads AppConstants.code into an unused local.
 */
package app.boost;

import app.config.AppConstants;

public final class Startup
{
    public static void start()
    {
        final int code = AppConstants.code;
    }
}
