// Stand-in for the FX publishing SDK's role report types (outside code).
package com.torritor.fx.sdk.core.entity;

public enum Report {
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL
}
