package com.zaldenex.gpm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GPMDeviceUtilsTest {

    @Test
    public void cpuArchFallsBackToOsArchWithoutGetprop() {
        // This machine has no /system/bin/sh getprop, so neither ABI property is found.
        assertEquals(System.getProperty("os.arch"), GPMDeviceUtils.getCpuArch());
    }
}
