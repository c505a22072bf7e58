package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Callers read only the code and message of this answer.
 */
public class ReportPlayTimeResult extends BaseResult {
}
