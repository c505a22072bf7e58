package com.cmcm.cmgame.gamedata.request;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

/**
 * Answer carrying the game list.
 */
public class SdkInfoResponse extends BaseResponse<CmGameSdkInfo> {
}
