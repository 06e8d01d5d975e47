// Stand-in for the FX publishing SDK's game-side pay order (outside code): the SDK's own order
// under the game's names. money is in fen.
package com.lingwan.lssuedsdk.bean.params;

public class PayParams extends com.torritor.fx.sdk.core.entity.PayParams {

    public void setGorder(String gorder) {
        setCpTradeNo(gorder);
    }

    public void setProductId(String productId) {
        setProductID(productId);
    }
}
