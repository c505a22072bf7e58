package com.cmcm.cmgame.gamedata.request;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import java.util.List;

/**
 * Answer carrying the games related to a game or scene.
 */
public class RelatedGamesResponse extends BaseResponse<List<CmRelatedGameBean>> {
}
