package com.cmcm.cmgame.gamedata.request;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;

/**
 * Answer carrying the lobby sections.
 */
public class ClassifyTabsResponse extends BaseResponse<CmGameClassifyTabsInfo> {
}
