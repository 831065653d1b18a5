/*
 * Reads the device's primary CPU ABI. getCpuArch gets the system properties from getProps, which
 * runs the getprop shell command through runCmd and parses each output line into a key/value map.
 * runCmd uses isAlive to end the child process only if it is still running. Nothing is cached or
 * shared between calls, so every call starts a new process.
 */
package com.zaldenex.gpm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GPMDeviceUtils
{

    /**
     * Tries three sources in order: the first entry of ro.product.cpu.abilist, then
     * ro.product.cpu.abi, then the JVM's os.arch property. For example, an abilist of
     * "arm64-v8a,armeabi-v7a" gives "arm64-v8a". An empty abilist string is skipped, so the next
     * source is used.
     */
    public static String getCpuArch()
    {
        String abi = null;

        Map<String, String> map;
        String abis[];
        try
        {
            map = getProps();
            String abiList = map.get("ro.product.cpu.abilist");
            if (abiList != null && abiList.length() > 0)
            {
                abis = abiList.split(",");
                if (abis != null && abis.length > 0)
                    abi = abis[0];
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            // If reading or splitting the properties throws, the method returns whatever was found
            // so far, which is null here, and does not try the two fallbacks.
            return abi;
        }

        try
        {
            if (abi == null)
                abi = map.get("ro.product.cpu.abi");
            if (abi == null)
                abi = System.getProperty("os.arch");
        }
        catch(Throwable throwable1)
        {
            throwable1.printStackTrace();
        }
        return abi;
    }

    private static Map<String, String> getProps()
    {
        HashMap<String, String> hashmap = new HashMap<>();
        List<String> list = runCmd(new String[] {
            "/system/bin/sh", "-c", "getprop"
        });
        if (list != null && list.size() > 0)
        {
            // getprop prints lines like "[key]: [value]"
            Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]");
            for (String s : list)
            {
                Matcher matcher = pattern.matcher(s);
                // Lines that do not match are skipped, including any stderr text that runCmd
                // merged in. A repeated key keeps its last value. An empty value such as "[]" is
                // stored as an empty string.
                if (matcher.find())
                    hashmap.put(matcher.group(1), matcher.group(2));
            }

        }
        return hashmap;
    }

    private static boolean isAlive(Process process)
    {
        try
        {
            // exitValue throws IllegalThreadStateException while the process is still running, so
            // reaching return false means the process has already exited.
            process.exitValue();
        }
        catch (IllegalThreadStateException e)
        {
            return true;
        }
        return false;
    }

    private static List<String> runCmd(String args[])
    {
        ArrayList<String> arraylist;
        Process process;
        BufferedReader bufferedreader;
        bufferedreader = null;
        arraylist = new ArrayList<>();

        process = null;
        try
        {
            process = Runtime.getRuntime().exec(args);
            bufferedreader = null;
            // Stdout is read to its end first, then stderr, and the lines go into one list in that
            // order. A read error silently stops that stream and keeps the lines already
            // collected. If exec itself fails, the list stays empty.
            bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            try {
                while((s = bufferedreader.readLine()) != null) {
                    arraylist.add(s);
                }
            } catch (Throwable e) {
            }
            BufferedReader bufferedreader1 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            try {
                while((s = bufferedreader1.readLine()) != null ) {
                    arraylist.add(s);
                }
            } catch (Throwable e) {
            }

            try {
                bufferedreader.close();
            } catch (IOException e) {
            }

            try {
                bufferedreader1.close();
            } catch (IOException e) {
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            if (bufferedreader != null) {
                try {
                    bufferedreader.close();
                } catch (IOException e) {
                }
            }
        }

        try {
            // The child is destroyed only if it is still running after both streams have ended or
            // failed.
            if(process != null && isAlive(process)) {
                process.destroy();
            }
        } catch (Throwable e) {
        }
        return arraylist;
    }

}
