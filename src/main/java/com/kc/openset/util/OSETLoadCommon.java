package com.kc.openset.util;

/**
 * Which ad networks initialised (set by OSETSDK); isSort resumes each waterfall where the last
 * one stopped.
 */
public class OSETLoadCommon {

    /**
     * Static flags, shared by every ad format in the process.
     */
    public static boolean isSort;

    public static boolean isLoadGDT, isLoadCSJ, isLoadSIG, isLoadKS, isLoadBD, isLoadDSP, isLoadALI,
            isLoadXF, isLoadXMLY, isLoadFM, isLoadXY, isLoadYM;
}
