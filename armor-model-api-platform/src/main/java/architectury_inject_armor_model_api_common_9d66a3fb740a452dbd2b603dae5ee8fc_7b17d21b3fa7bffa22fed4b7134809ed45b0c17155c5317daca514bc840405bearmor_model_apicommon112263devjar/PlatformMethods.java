/*
 * Supplies the name of the current target platform as a fixed string.
 */
package architectury_inject_armor_model_api_common_9d66a3fb740a452dbd2b603dae5ee8fc_7b17d21b3fa7bffa22fed4b7134809ed45b0c17155c5317daca514bc840405bearmor_model_apicommon112263devjar;

@SuppressWarnings("unused")
public final class PlatformMethods {

    public static String getCurrentTarget() {
        // Constant, so every call returns the same name without any lookup.
        return "fabric";
    }

}
