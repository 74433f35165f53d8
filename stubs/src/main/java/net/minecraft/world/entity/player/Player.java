// Stand-in for Minecraft's player (host stand-in, not part of the mod): food data, the main-hand item,
// creative mode, inventory, dropping items, and the system messages it was sent, kept so that they
// can be read.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final List<Component> systemMessages = new ArrayList<>();
    private ItemStack mainHand = new ItemStack(Items.AIR);
    private boolean creative;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        // An off-hand stack is ignored; Minecraft fills that slot.
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** Drops the stack where the player stands, as an item entity in its world. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Empty stacks spawn too; Minecraft returns null for them.
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    /** Using an entity: UseEntityCallback decides first, and the stand-in has no use of its own. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, null);
    }
}
