/*
 * Mutable holder with public fields and no logic.
 */
package com.zennelio.tvremotecontrol;

/**
 * One saved remote, read from its file name brand@name@file_test.txt.
 */
public class RemoteInfo {
    public String brandName;
    public String title;
    public String fileName;
    public String remoteFileName;
    public int testNumber;
}
