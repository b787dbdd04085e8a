package cn.com.sydadex.hllivenessdetection.Model;

/**
 * Parcel slots 0 to 5 follow this declaration order; a new value needs a slot in both parcel
 * methods.
 */
public enum HLLivenessAction {
    Blink,                  //眨眨眼
    OpenAndCloseMouth,      //张张嘴
    PutHeadUpAndDown,       //点点头
    TurnHeadLeftAndRight,   //摇摇头
    TurnHeadLeft,           //摇头往左
    TurnHeadRight,          //摇头往右
}
