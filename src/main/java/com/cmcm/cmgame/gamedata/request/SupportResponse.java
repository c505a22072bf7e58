package com.cmcm.cmgame.gamedata.request;

/**
 * Answer carrying the H5 pay page address.
 */
public class SupportResponse extends BaseResponse<String> {
}
