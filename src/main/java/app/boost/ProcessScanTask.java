/*
 * Scans running app processes on a background thread, ranks them by estimated battery drain when
 * battery statistics can be read, and stores the result as AppProcessInfo rows in the "Process"
 * table of BoostDatabase. run posts handler messages to BoostManager as it goes: what 0 at the
 * start, what 1 with progress and total, what 3 with each added process's memory, and what 2 with
 * the final list. Power estimates come from a BatteryStatsImpl rebuilt from a parcel and cached in
 * the static PowerUsageCalculator.batteryStats, summed per uid and per device component. If that
 * yields an empty usage list, the reader's running processes are listed instead.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryStats;
import android.os.Handler;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import app.database.BoostDatabase;
import app.power.PowerUsageCalculator;
import app.power.PowerUsageItem;
import app.power.ReflectionUtils;
import app.process.SystemAppChecker;
import app.util.FormatUtils;

import com.mirilio.entity.AppProcessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runnable that performs one full scan per run; progress is reset only in the constructor, so
 * reusing an instance keeps counting up from the previous run.
 */
public final class ProcessScanTask implements Runnable
{
    /**
     * Supplies the context, handler, package manager and activity manager used by the scan; each
     * message goes through its handler only after BoostManager.isHandlerReady approves it.
     */
    public final BoostManager service;
    /**
     * Count of items walked so far, sent as arg1 of each what-1 message; arg2 is the size of
     * whichever list is being walked.
     */
    public int progress;

    public ProcessScanTask(BoostManager service)
    {
        this.service = service;
        progress = 0;
    }

    @Override
    public final void run()
    {
        // Lowers this thread to background priority, since the scan makes many reflective and
        // system-service calls.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Signals the start of the scan with an empty what-0 message.
        if(BoostManager.isHandlerReady(service))
            service.handler.sendEmptyMessage(0);

        // Collected results; it is also the what-2 payload on every exit, so early exits deliver
        // it empty.
        ArrayList<AppProcessInfo> list = new ArrayList<AppProcessInfo>();
        SystemAppChecker.ProcessReader processReader = SystemAppChecker.processReader;
        // Without a reader there is nothing to scan: the empty list is delivered and the database
        // is left untouched.
        if(processReader == null)
        {
            if(BoostManager.isHandlerReady(service))
            {
                Handler handler = service.handler;
                handler.sendMessage(handler.obtainMessage(2, list));
            }
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = processReader.getRunningProcesses(service.context);
        // An empty first result triggers the compat query; an empty compat list is kept, and only
        // a null one ends the scan early.
        if(runningProcesses == null || runningProcesses.size() == 0)
        {
            runningProcesses = processReader.getRunningProcessesCompat(service.context);
            if(runningProcesses == null)
            {
                if(BoostManager.isHandlerReady(service))
                {
                    Handler handler = service.handler;
                    handler.sendMessage(handler.obtainMessage(2, list));
                }
                return;
            }
        }
        // Built on every run and its accumulators are reset below, while the statistics snapshot
        // is static and shared across runs.
        PowerUsageCalculator activitypower = new PowerUsageCalculator(service.context);
        // The snapshot is parsed only while the static field is null; a failed parse stores null,
        // so the next run tries again.
        if(PowerUsageCalculator.batteryStats == null)
        {
            // Rebuild a BatteryStatsImpl snapshot from the parcel returned by the battery stats service
            Object stats;
            Parcel parcel = Parcel.obtain();
            try
            {
                Object batteryInfo = activitypower.batteryInfo;
                // getStatistics is invoked reflectively with no arguments and its result is cast
                // to the marshalled statistics bytes.
                byte data[] = (byte[])ReflectionUtils.invokeMethod(batteryInfo, batteryInfo.getClass(), "getStatistics", null, null);
                if(data != null)
                {
                    parcel.unmarshall(data, 0, data.length);
                    // The read position must be at the start of the unmarshalled data before
                    // createFromParcel reads it.
                    parcel.setDataPosition(0);
                    stats = ReflectionUtils.invokeMethod(null, ReflectionUtils.getStaticField("com.android.internal.os.BatteryStatsImpl.CREATOR"), "createFromParcel", new Class[] {
                        Parcel.class
                    }, new Object[] {
                        parcel
                    });
                }
                else
                {
                    stats = null;
                }
                try
                {
                    // initStats failures are swallowed on their own, so a parsed snapshot is still
                    // stored even if this extra setup throws.
                    if(data != null)
                        FormatUtils.initStats(stats);
                }
                catch(Exception | Error e)
                {
                }
            }
            catch(Exception | Error e)
            {
                // Any exception or error while reading or parsing discards the snapshot, sending
                // this run to the default usage list.
                stats = null;
            }
            finally
            {
                // The parcel is recycled on every path, failures included.
                parcel.recycle();
            }
            PowerUsageCalculator.batteryStats = stats;
        }

        List usages;
        if(PowerUsageCalculator.batteryStats == null)
        {
            // Without statistics the usage list comes entirely from loadDefaultUsageList.
            usages = activitypower.loadDefaultUsageList();
        }
        else
        {
            // The fields and lists are zeroed because the per-uid loop below only adds to them.
            activitypower.maxPower = 0.0D;
            activitypower.totalPower = 0.0D;
            activitypower.wifiPower = 0.0D;
            activitypower.bluetoothPower = 0.0D;
            activitypower.appWifiRunningTime = 0L;
            activitypower.usageList.clear();
            activitypower.wifiUsageList.clear();
            activitypower.bluetoothUsageList.clear();
            SensorManager sensormanager = (SensorManager)activitypower.context.getSystemService("sensor");
            // Number of CPU speed steps from the power profile; it sizes both per-step arrays, and
            // speedStepTimes is overwritten for each process.
            int speedSteps = ((Integer)ReflectionUtils.invokeByClassName(activitypower.powerProfile, "com.android.internal.os.PowerProfile", "getNumSpeedSteps", null, null)).intValue();
            double speedStepPower[] = new double[speedSteps];
            long speedStepTimes[] = new long[speedSteps];
            for(int step = 0; step < speedSteps; step++)
                speedStepPower[step] = ((Double)FormatUtils.getAveragePowerAtLevel(activitypower.powerProfile, "cpu.active", step)).doubleValue();

            // Active Wi-Fi and radio power are divided by 3600 to scale them per second for the
            // per-byte costs below.
            double wifiActivePower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "wifi.active")).doubleValue() / 3600D;
            double radioActivePower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "radio.active")).doubleValue() / 3600D;
            long mobileBytes = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getMobileTcpBytesReceived", new Class[] {
                Integer.TYPE
            }, new Object[] {
                Integer.valueOf(3)
            })).longValue() + ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getMobileTcpBytesSent", new Class[] {
                Integer.TYPE
            }, new Object[] {
                Integer.valueOf(3)
            })).longValue();
            // Wi-Fi bytes are total TCP bytes sent and received minus the mobile bytes, so each
            // byte is counted on one network only.
            long wifiBytes = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getTotalTcpBytesSent", new Class[] {
                Integer.TYPE
            }, new Object[] {
                Integer.valueOf(3)
            })).longValue() + ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getTotalTcpBytesReceived", new Class[] {
                Integer.TYPE
            }, new Object[] {
                Integer.valueOf(3)
            })).longValue() - mobileBytes;
            // Radio data uptime divided by 1000; the rate formula below treats the result as
            // milliseconds.
            long radioDataUptime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getRadioDataUptime", null, null)).longValue() / 1000L;
            double mobileBps;
            // Bits per second over the radio's data uptime. For example, 1,000,000 bytes over
            // 10,000 ms gives 1000 * 8,000,000 / 10,000 = 800,000 bps. The division is integer
            // division before it becomes a double. With zero uptime or no mobile bytes, 200,000 bps
            // is assumed, so neither the rate nor the per-byte cost below divides by zero.
            if(radioDataUptime != 0L && mobileBytes != 0L)
                mobileBps = (1000L * (mobileBytes * 8L)) / radioDataUptime;
            else
                mobileBps = 200000D;
            // Cost per byte is active radio power over bytes per second; at the default 200,000
            // bps that is radioActivePower / 25,000.
            double mobilePowerPerByte = radioActivePower / (mobileBps / 8D);
            // Wi-Fi uses a fixed 125,000 bytes per second, that is 1,000,000 bits per second.
            double wifiPowerPerByte = wifiActivePower / 125000D;
            double averagePowerPerByte;
            // Per-byte cost weighted by traffic: with 3,000 Wi-Fi bytes and 1,000 mobile bytes it
            // is (3,000 × wifi cost + 1,000 × mobile cost) / 4,000; with no traffic it is zero, so
            // nothing divides by zero.
            if(wifiBytes + mobileBytes != 0L)
                averagePowerPerByte = (wifiPowerPerByte * (double)wifiBytes + mobilePowerPerByte * (double)mobileBytes) / (double)(wifiBytes + mobileBytes);
            else
                averagePowerPerByte = 0.0D;
            // Battery realtime for the current elapsed time in microseconds, passed to the per-uid
            // wakelock, Wi-Fi and sensor timers.
            long batteryRealtime = ((Long)FormatUtils.computeBatteryRealtime(PowerUsageCalculator.batteryStats, SystemClock.elapsedRealtime() * 1000L)).longValue();
            SparseArray uidStats = (SparseArray)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getUidStats", null, null);
            int uidCount = uidStats.size();
            // Each uid's power is the sum of CPU, wakelock, network, Wi-Fi running and sensor
            // parts; the uid is then filed under Wi-Fi, Bluetooth or the app list.
            for(int index = 0; index < uidCount; index++)
            {
                BatteryStats.Uid uid = (BatteryStats.Uid)uidStats.valueAt(index);
                Map<String, ? extends BatteryStats.Uid.Proc> processStats = uid.getProcessStats();
                double cpuPower;
                long foregroundTime;
                long cpuTime;
                if(processStats.size() > 0)
                {
                    String highestDrainName = null;
                    cpuPower = 0.0D;
                    double highestDrain = 0.0D;
                    foregroundTime = 0L;
                    cpuTime = 0L;
                    for(Map.Entry entry : processStats.entrySet())
                    {
                        String key = (String)entry.getKey();
                        BatteryStats.Uid.Proc proc = (BatteryStats.Uid.Proc)entry.getValue();
                        long userTime = proc.getUserTime(3);
                        long systemTime = proc.getSystemTime(3);
                        // Foreground time and user plus system time are each multiplied by 10
                        // before being summed for the uid.
                        foregroundTime = 10L * proc.getForegroundTime(3) + foregroundTime;
                        long processTime = (userTime + systemTime) * 10L;
                        int totalStepTime = 0;
                        for(int step = 0; step < speedSteps; step++)
                        {
                            // Time this process spent at each speed step, read reflectively; the
                            // total is used to split processTime across the steps.
                            speedStepTimes[step] = ((Long) ReflectionUtils.invokeMethod(proc, proc.getClass(), "getTimeAtCpuSpeedStep", new Class[] {Integer.TYPE, Integer.TYPE}, new Object[] {step, 3})).longValue();
                            totalStepTime += speedStepTimes[step];
                        }

                        // A process with no recorded step time gets a divisor of 1, so every step
                        // share is zero and its CPU power is zero rather than NaN.
                        if(totalStepTime == 0)
                            totalStepTime = 1;

                        double processPower = 0.0D;
                        for(int step = 0; step < speedSteps; step++)
                        {
                            double stepTime = (double)speedStepTimes[step];
                            double allStepsTime = (double)totalStepTime;
                            // Each step's power is weighted by its share of time: with step times
                            // 30 and 10, processTime 400 and powers 100 and 200, the sum is 0.75 ×
                            // 400 × 100 + 0.25 × 400 × 200 = 50,000.
                            processPower += ((stepTime / allStepsTime) * (double)processTime) * speedStepPower[step];
                        }

                        cpuTime += processTime;
                        cpuPower += processPower;
                        // Tracks the highest-draining process name, favouring names without a
                        // leading asterisk: once such a name is held, only another non-asterisk
                        // entry with strictly higher power replaces it; while none or an asterisk
                        // name is held, every entry replaces it.
                        if(highestDrainName != null && !highestDrainName.startsWith("*"))
                        {
                            if(!(highestDrain < processPower) || ((String)entry.getKey()).startsWith("*"))
                                continue;
                            highestDrainName = (String)entry.getKey();
                        }
                        else
                        {
                            highestDrainName = (String)entry.getKey();
                        }
                        highestDrain = processPower;
                    }
                }
                else
                {
                    // A uid with no process stats contributes no CPU power or time.
                    cpuPower = 0.0D;
                    foregroundTime = 0L;
                    cpuTime = 0L;
                }
                // The CPU power sum is divided by 1000 before it joins the uid total.
                double cpuPowerMah = cpuPower / 1000D;
                long wakelockTime = 0L;
                for(Map.Entry entry : uid.getWakelockStats().entrySet())
                {
                    // Only the wake timer of type 0 is summed; wakelocks without that timer add
                    // nothing.
                    BatteryStats.Timer timer = ((BatteryStats.Uid.Wakelock)entry.getValue()).getWakeTime(0);
                    if(timer != null)
                        wakelockTime = timer.getTotalTimeLocked(batteryRealtime, 3) + wakelockTime;
                }

                // Total wakelock time divided by 1000 as a long, so any remainder is dropped
                // before it is charged at the cpu.awake rate.
                double wakelockTimeMs = wakelockTime / 1000L;
                double awakePower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "cpu.awake")).doubleValue();
                long tcpBytesReceived = uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_RX_DATA, 3) + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_RX_DATA, 3);
                // Mobile and Wi-Fi bytes sent and received by this uid; all are charged at the
                // same averagePowerPerByte.
                double tcpBytes = uid.getNetworkActivityBytes(BatteryStats.NETWORK_MOBILE_TX_DATA, 3) + uid.getNetworkActivityBytes(BatteryStats.NETWORK_WIFI_TX_DATA, 3) + tcpBytesReceived;
                long wifiRunningTime = uid.getWifiRunningTime(batteryRealtime, 3) / 1000L;
                // Per-app Wi-Fi running time is accumulated so the device-wide Wi-Fi entry later
                // subtracts what apps already account for.
                activitypower.appWifiRunningTime += wifiRunningTime;
                double wifiRunningTimeMs = wifiRunningTime;
                double wifiOnPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "wifi.on")).doubleValue();
                // Uid total is wifi.on × running time / 1000 + bytes × per-byte cost + cpu.awake ×
                // wakelock time / 1000 + CPU part; for example 2 × 500 / 1000 + 1000 × 0.001 + 3 ×
                // 1000 / 1000 + 4 = 1 + 1 + 3 + 4 = 9.
                double power = wifiOnPower * wifiRunningTimeMs / 1000D + (tcpBytes * averagePowerPerByte + (awakePower * wakelockTimeMs / 1000D + cpuPowerMah));
                SparseArray<? extends BatteryStats.Uid.Sensor> sensors = uid.getSensorStats();
                for(int si = 0; si < sensors.size(); si++)
                {
                    BatteryStats.Uid.Sensor sensorStats = sensors.valueAt(si);
                    int handle = sensorStats.getHandle();
                    long sensorTime = sensorStats.getSensorTime().getTotalTimeLocked(batteryRealtime, 3) / 1000L;
                    double sensorPower;
                    // -10000 is the handle reported for GPS usage
                    if(handle != -10000)
                    {
                        // getDefaultSensor is called with the sensor handle; a null result adds no
                        // power for that sensor.
                        Sensor sensor = sensormanager.getDefaultSensor(handle);
                        if(sensor != null)
                        {
                            sensorPower = sensor.getPower();
                        }
                        else
                        {
                            sensorPower = 0.0D;
                        }
                    }
                    else
                    {
                        sensorPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "gps.on")).doubleValue();
                    }
                    double sensorTimeMs = sensorTime;
                    // Each sensor adds its power times its time divided by 1000.
                    power += sensorPower * sensorTimeMs / 1000D;
                }

                int bluetoothGid = -1;
                int wifiUid = -1;
                try
                {
                    // The Wi-Fi uid and Bluetooth id are read reflectively again for every uid;
                    // whichever lookup fails leaves its value at -1, so no uid matches it and the
                    // uid is counted as an app.
                    Class processClass = Class.forName("android.os.Process");
                    wifiUid = processClass.getDeclaredField("WIFI_UID").getInt(null);
                    bluetoothGid = processClass.getDeclaredField("BLUETOOTH_GID").getInt(null);
                }
                catch(ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException e)
                {
                }
                // Only uids with non-zero power get a PowerUsageItem, though every uid's power
                // still goes into the totals below.
                if(power != 0.0D)
                {
                    PowerUsageItem item = new PowerUsageItem(activitypower.context, uid, new double[] {
                        power
                    });
                    if(uid.getUid() == wifiUid)
                        activitypower.wifiUsageList.add(item);
                    else if(uid.getUid() == bluetoothGid)
                        activitypower.bluetoothUsageList.add(item);
                    else
                        activitypower.usageList.add(item);
                }
                if(uid.getUid() == wifiUid)
                {
                    activitypower.wifiPower = activitypower.wifiPower + power;
                }
                else if(uid.getUid() == bluetoothGid)
                {
                    activitypower.bluetoothPower = activitypower.bluetoothPower + power;
                }
                else
                {
                    // maxPower and totalPower cover app uids only; totalPower becomes the
                    // denominator of each item's percentage.
                    if(power > activitypower.maxPower)
                        activitypower.maxPower = power;
                    activitypower.totalPower = activitypower.totalPower + power;
                }
            }

            // Device-wide entries follow, each added through addEntry with a numeric type; the
            // Wi-Fi and Bluetooth entries are also passed to mergeUsages with their uid lists.
            long now = SystemClock.elapsedRealtime() * 1000L;
            Object stats = PowerUsageCalculator.batteryStats;
            Integer which = Integer.valueOf(3);
            long realtime = ((Long)FormatUtils.computeBatteryRealtime(stats, now)).longValue();
            long phoneOnTime = ((Long)FormatUtils.getPhoneOnTime(PowerUsageCalculator.batteryStats, realtime)).longValue() / 1000L;
            double phonePower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "radio.active")).doubleValue();
            double phoneOnTimeMs = phoneOnTime;
            // Phone-on time is charged at the radio.active rate.
            activitypower.addEntry(3, phonePower * phoneOnTimeMs / 1000D);
            double screenOnTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getScreenOnTime", new Class[] {
                Long.TYPE, Integer.TYPE
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue() / 1000L;
            double screenOnPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "screen.on")).doubleValue();
            // Screen power starts as screen.on × on time and then adds each of the five brightness
            // bins.
            double screenPower = screenOnPower * screenOnTime + 0.0D;
            double screenFullPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "screen.full")).doubleValue();
            for(int bin = 0; bin < 5; bin++)
            {
                double binLevel = bin + 0.5F;
                double brightnessTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getScreenBrightnessTime", new Class[] {
                    Integer.TYPE, Long.TYPE, Integer.TYPE
                }, new Object[] {
                    Integer.valueOf(bin), Long.valueOf(realtime), which
                })).longValue() / 1000L;
                // Bin i is charged at (i + 0.5) / 5 of screen.full per unit of time, so bin 0 gets
                // 0.1 × screen.full and bin 4 gets 0.9 × screen.full.
                screenPower += binLevel * screenFullPower / 5D * brightnessTime;
            }
            activitypower.addEntry(6, screenPower / 1000D);
            Class longClass = Long.TYPE;
            Class intClass = Integer.TYPE;
            long wifiOnTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getWifiOnTime", new Class[] {
                longClass, intClass
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue() / 1000L;
            // Global Wi-Fi running time minus the time already charged to apps; the next line
            // clamps a negative remainder to zero so it never subtracts power.
            long globalWifiRunningTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getGlobalWifiRunningTime", new Class[] {
                longClass, intClass
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue() / 1000L - activitypower.appWifiRunningTime;
            long wifiRunningTime = globalWifiRunningTime < 0L ? 0L : globalWifiRunningTime;
            double wifiRunningPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "wifi.on")).doubleValue();
            double wifiRunningTimeMs = wifiRunningTime;
            // Wi-Fi on time is weighted by zero
            double weightedWifiOnTime = wifiOnTime * 0L;
            double wifiOnPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "wifi.on")).doubleValue();
            // The Wi-Fi entry is the remaining running time at wifi.on divided by 1000 plus the
            // power summed for the Wi-Fi uid.
            activitypower.mergeUsages(activitypower.addEntry(4, (wifiOnPower * weightedWifiOnTime + wifiRunningPower * wifiRunningTimeMs) / 1000D + activitypower.wifiPower), activitypower.wifiUsageList);
            double bluetoothOnTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getBluetoothOnTime", new Class[] {
                longClass, intClass
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue() / 1000L;
            double bluetoothOnPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "bluetooth.on")).doubleValue();
            double pingCount = ((Integer)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getBluetoothPingCount", null, null)).intValue();
            double bluetoothAtPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "bluetooth.at")).doubleValue();
            // Bluetooth entry: ping count at bluetooth.at plus on time at bluetooth.on, each
            // divided by 1000, plus the power summed for the Bluetooth uid.
            activitypower.mergeUsages(activitypower.addEntry(5, bluetoothAtPower * pingCount / 1000D + bluetoothOnPower * bluetoothOnTime / 1000D + activitypower.bluetoothPower), activitypower.bluetoothUsageList);
            // Idle time is realtime minus screen-on time, divided by 1000 and charged at cpu.idle.
            double idleTime = (realtime - ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getScreenOnTime", new Class[] {
                longClass, intClass
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue()) / 1000L;
            double idlePower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "cpu.idle")).doubleValue();
            activitypower.addEntry(1, idlePower * idleTime / 1000D);
            long signalTimeTotal = 0L;
            double signalPower = 0.0D;
            // Five signal-strength levels, each charged at its radio.on level power for its time
            // in seconds; signalTimeTotal sums the level times.
            for(int signalLevel = 0; signalLevel < 5; signalLevel++)
            {
                long strengthTime = ((Long)FormatUtils.getSignalStrengthTime(PowerUsageCalculator.batteryStats, signalLevel, realtime)).longValue() / 1000L;
                double strengthTimeSeconds = strengthTime / 1000L;
                double levelPower = ((Double)FormatUtils.getAveragePowerAtLevel(activitypower.powerProfile, "radio.on", signalLevel)).doubleValue();
                signalPower = levelPower * strengthTimeSeconds + signalPower;
                signalTimeTotal += strengthTime;
            }

            double scanningTime = ((Long)ReflectionUtils.invokeByClassName(PowerUsageCalculator.batteryStats, "com.android.internal.os.HackBatteryStatsImpl", "getPhoneSignalScanningTime", new Class[] {
                Long.TYPE, Integer.TYPE
            }, new Object[] {
                Long.valueOf(realtime), which
            })).longValue() / 1000L;
            double scanningPower = ((Double)FormatUtils.getAveragePower(activitypower.powerProfile, "radio.scanning")).doubleValue();
            // The radio entry adds scanning time at radio.scanning to the summed signal power.
            activitypower.addEntry(2, scanningTime / 1000D * scanningPower + signalPower);
            if(signalTimeTotal != 0L)
            {
                long noSignalTime = ((Long)FormatUtils.getSignalStrengthTime(PowerUsageCalculator.batteryStats, 0, realtime)).longValue() / 1000L;
            }
            ArrayList arraylist = new ArrayList();
            // Items are sorted by PowerUsageItem's natural order before filtering, so the kept
            // list follows that order.
            Collections.sort(activitypower.usageList);
            for(PowerUsageItem item : (ArrayList<PowerUsageItem>)activitypower.usageList)
            {
                double itemPower = item.power;
                // Items below 5 are dropped; the rest get percent = power / totalPower × 100, so
                // 20 of 400 gives 5, and a negative percent also drops the item.
                if(itemPower < 5D || (item.percent = itemPower / activitypower.totalPower * 100D) < 0.0D)
                    continue;
                arraylist.add(item);
            }
            // One item or none left is treated as too little data, and the default list is used
            // instead.
            if(arraylist.size() <= 1)
                usages = activitypower.loadDefaultUsageList();
            else
                usages = arraylist;
        }

        // With usage data, progress and entries come from the usage list; otherwise the running
        // process list is walked.
        if(usages.size() > 0)
        {
            if(BoostManager.isHandlerReady(service))
            {
                Handler handler = service.handler;
                // Progress first reports 0 of the list size, then each item sends the incremented
                // count.
                handler.sendMessage(handler.obtainMessage(1, 0, usages.size()));
            }
            for(PowerUsageItem proc : (List<PowerUsageItem>)usages)
            {
                if(BoostManager.isHandlerReady(service))
                {
                    int j = ++progress;
                    Handler handler = service.handler;
                    handler.sendMessage(handler.obtainMessage(1, j, usages.size()));
                }
                // The package name is the process name up to the first colon, so a process named
                // "pkg:remote" maps to "pkg".
                String packageName = proc.processName.split(":")[0];
                // Excluded packages and items without a label are skipped and never queried for
                // memory.
                if(!SystemAppChecker.isExcluded(packageName) && !TextUtils.isEmpty(proc.label))
                {
                    AppProcessInfo appprocessinfo = new AppProcessInfo();
                    appprocessinfo.processName = proc.processName;
                    appprocessinfo.appName = proc.label;
                    appprocessinfo.packageName = packageName;
                    appprocessinfo.isSystem = SystemAppChecker.isSystemApp(service.context, packageName);
                    appprocessinfo.batteryPercent = proc.percent;
                    appprocessinfo.pid = proc.pid;
                    appprocessinfo.uid = proc.uid;
                    // Memory is the process's total private dirty size, reported in kilobytes and
                    // scaled to bytes by 1024.
                    appprocessinfo.memory = service.activityManager.getProcessMemoryInfo(new int[] {
                        appprocessinfo.pid
                    })[0].getTotalPrivateDirty() * 1024L;
                    // contains relies on AppProcessInfo equality to skip duplicates; only newly
                    // added entries report their memory in a what-3 message.
                    if(!list.contains(appprocessinfo))
                    {
                        if(BoostManager.isHandlerReady(service))
                        {
                            Handler handler = service.handler;
                            handler.sendMessage(handler.obtainMessage(3, Long.valueOf(appprocessinfo.memory)));
                        }
                        list.add(appprocessinfo);
                    }
                }
            }
        }
        else
        {
            // Fallback path: progress is counted against the running process list instead.
            if(BoostManager.isHandlerReady(service))
            {
                Handler handler = service.handler;
                handler.sendMessage(handler.obtainMessage(1, 0, runningProcesses.size()));
            }
            for(ActivityManager.RunningAppProcessInfo runningappprocessinfo : runningProcesses)
            {
                if(BoostManager.isHandlerReady(service))
                {
                    int k = ++progress;
                    Handler handler = service.handler;
                    handler.sendMessage(handler.obtainMessage(1, k, runningProcesses.size()));
                }
                String packageName = runningappprocessinfo.processName.split(":")[0];
                if(!SystemAppChecker.isExcluded(packageName))
                {
                    AppProcessInfo appprocessinfo = new AppProcessInfo(packageName, runningappprocessinfo.processName, runningappprocessinfo.pid, runningappprocessinfo.uid);
                    try
                    {
                        // Label and system flag come from the package manager; when the package is
                        // not found these assignments are skipped.
                        PackageItemInfo applicationinfo = service.packageManager.getApplicationInfo(packageName, 0);
                        appprocessinfo.isSystem = SystemAppChecker.isSystemApp(service.context, packageName);
                        appprocessinfo.appName = applicationinfo.loadLabel(service.packageManager).toString();
                        appprocessinfo.packageName = packageName;
                    }
                    catch(PackageManager.NameNotFoundException namenotfoundexception)
                    {
                    }
                    // Memory is read before the name check, so entries dropped below were still
                    // queried.
                    appprocessinfo.memory = service.activityManager.getProcessMemoryInfo(new int[] {
                        runningappprocessinfo.pid
                    })[0].getTotalPrivateDirty() * 1024L;
                    // Entries without an app name are not added, whatever their memory.
                    if(!list.contains(appprocessinfo) && !TextUtils.isEmpty(appprocessinfo.appName))
                    {
                        if(BoostManager.isHandlerReady(service))
                        {
                            Handler handler = service.handler;
                            handler.sendMessage(handler.obtainMessage(3, Long.valueOf(appprocessinfo.memory)));
                        }
                        list.add(appprocessinfo);
                    }
                }
            }

        }
        // The table is replaced wholesale: every Process row is deleted before the new list is
        // inserted, so an empty scan leaves it empty.
        BoostDatabase.getInstance().delete("Process", null, null);
        BoostDatabase.getInstance().insertAll("Process", list);
        if(BoostManager.isHandlerReady(service))
        {
            Handler handler = service.handler;
            // Delivers the final list, the same one written to the database.
            handler.sendMessage(handler.obtainMessage(2, list));
        }
    }

}
