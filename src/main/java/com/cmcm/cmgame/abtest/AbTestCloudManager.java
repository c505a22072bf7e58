/*
 * Assigns a caller to one of several A/B variants from a colon-separated weight string such as
 * "30:70". getAbTestType draws a random number below the weight total once per abCode and stores
 * it in ConfigCache, so later calls with the same code land in the same bucket; pickAbTestType
 * draws afresh on every call. Both walk the running sum of the weights to find the bucket, then
 * map bucket index i to the type whose ordinal is i + 1. A parse error, a zero total or no
 * matching bucket falls back to getTypeWithNumber(0).
 */
package com.cmcm.cmgame.abtest;

import android.util.Log;

import com.cmcm.cmgame.utils.ConfigCache;

import java.util.Random;

public class AbTestCloudManager {

    /**
     * Returns the stored draw for abCode, or makes and stores one in [0, total weight); with no
     * weights the range is [0, 100).
     */
    private static int getAbTest(String abCode, int[] abWeightsInt) {
        int weightSum = 100;
        
        if (abWeightsInt != null) {
            int weightTotal = 0;
            for (int weightInt : abWeightsInt) {
                weightTotal = weightTotal + weightInt;
            }
            weightSum = weightTotal;
        }
        int abType = -1;
        // -1 marks "nothing stored yet". Once a draw is stored it is kept even if the weights
        // later shrink, and then it can fall past every bucket.
        abType = ConfigCache.getInstance().getInt(abCode, abType);
        if (abType == -1) {
            // nextInt throws IllegalArgumentException when the weights add up to 0 or less; the
            // callers catch it and fall back.
            abType = new Random().nextInt(weightSum);
            
            ConfigCache.getInstance().putInt(abCode, abType);
        }
        return abType;
    }
    
    /**
     * Same draw as getAbTest but never cached, so each call may give a different result.
     */
    private static int getAbWeight(int[] abWeightsInt) {
        int weightSum = 100;
        
        if (abWeightsInt != null) {
            int weightTotal = 0;
            for (int weightInt : abWeightsInt) {
                weightTotal = weightTotal + weightInt;
            }
            weightSum = weightTotal;
        }
        int abType = new Random().nextInt(weightSum);
        
        return abType;
    }

    private static int[] getWeightsInt(String[] abWeights) {
        int[] abWeightsInt = null;
        if (abWeights != null) {
            abWeightsInt = new int[abWeights.length];
            for (int i = 0; i < abWeights.length; i++) {
                // A non-numeric part, for example an empty part from "30::70", throws
                // NumberFormatException, which the callers catch.
                abWeightsInt[i] = Integer.parseInt(abWeights[i]);
            }
        }
        
        return abWeightsInt;
    }
    
    /**
     * Compares against enum ordinals, so reordering AbTestType changes which number gives which
     * type; every number not matching A to D gives TYPE_NORMAL.
     */
    private static AbTestType getTypeWithNumber(int typeNumber) {
        if (AbTestType.TYPE_A.ordinal() == typeNumber) {
            return AbTestType.TYPE_A;
        }  else if (AbTestType.TYPE_B.ordinal() == typeNumber) {
            return AbTestType.TYPE_B;
        }  else if (AbTestType.TYPE_C.ordinal() == typeNumber) {
            return AbTestType.TYPE_C;
        }  else if (AbTestType.TYPE_D.ordinal() == typeNumber) {
            return AbTestType.TYPE_D;
        } else {
            return AbTestType.TYPE_NORMAL;
        }
    }

    public static AbTestType getAbTestType(String abCode, String weightConfig) {
        try {
            // A null weightConfig throws NullPointerException here and ends in the fallback type.
            String[] strings = weightConfig.split(":");
            int[] randomWeight = getWeightsInt(strings);
            int abTest = getAbTest(abCode, randomWeight);

            //算权重占比
            int curly = 0;
            int sum = 0;
            if (randomWeight != null) {
                for (int a : randomWeight) {
                    // 匹配到相应的权重
                    if (abTest < (sum += a)) {
                        return getTypeWithNumber(curly + 1);
                    }
                    curly++;
                }
            }
        } catch (Exception e) {
            Log.e("AbTestCloudManager", "parser error");
        }
        return getTypeWithNumber(0);
    }
    
    /**
     * Same bucket logic as getAbTestType, but nothing is remembered between calls.
     */
    public static AbTestType pickAbTestType(String weightConfig) {
        try {
            String[] strings = weightConfig.split(":");
            int[] randomWeight = getWeightsInt(strings);
            int abTest = getAbWeight(randomWeight);

            //算权重占比
            int curly = 0;
            int sum = 0;
            if (randomWeight != null) {
                for (int a : randomWeight) {
                    // 匹配到相应的权重
                    if (abTest < (sum += a)) {
                        return getTypeWithNumber(curly + 1);
                    }
                    curly++;
                }
            }
        } catch (Exception e) {
            Log.e("AbTestCloudManager", "parser error");
        }
        return getTypeWithNumber(0);
    }
}
