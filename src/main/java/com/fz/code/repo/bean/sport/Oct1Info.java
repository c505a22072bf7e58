package com.fz.code.repo.bean.sport;

/**
 * Payload of a SportBean answer; no screen reads its fields.
 */
public class Oct1Info {
}
