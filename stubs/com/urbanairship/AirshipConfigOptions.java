// Stand-in for com.urbanairship.AirshipConfigOptions (Airship SDK; not served).
package com.urbanairship;

public class AirshipConfigOptions {
}
