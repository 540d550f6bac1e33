/*
 * Registers, through the Fabric command callback, a tree where "velrelin se" reports a player's SE
 * and "velrelin se add <amount>" adds an integer of at least 1 through VelrelinMod before
 * reporting. Both branches read the total back from VelrelinMod.getSE, so the message shows what
 * the ledger kept rather than the requested sum. Both return that total as the command result.
 */
package com.velrelin.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.velrelin.VelrelinMod;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The SE ledger command: "/velrelin se" tells the player their SE and "/velrelin se add <amount>"
 * adds to it, capped at 1000 by the ledger.
 */
public final class VelrelinCommands {

    private VelrelinCommands() {
    }

    public static void register() {
        // The tree is built inside the listener, so it reaches a dispatcher only when the callback
        // fires, not when register() itself runs.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("velrelin")
                        .then(class_2170.method_9247("se")
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    int se = VelrelinMod.getSE(player);
                                    context.getSource().method_9226(
                                            () -> class_2561.method_43469("command.velrelin.se", se), false);
                                    return se;
                                })
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(context -> {
                                                    class_3222 player = context.getSource().method_9207();
                                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                                    VelrelinMod.addSE(player, amount);
                                                    // The total is re-read after adding because the
                                                    // ledger can cap the sum: 300 plus 900 reports 1000,
                                                    // not 1200.
                                                    int se = VelrelinMod.getSE(player);
                                                    context.getSource().method_9226(() -> class_2561.method_43469(
                                                            "command.velrelin.se_added", amount, se), false);
                                                    return se;
                                                }))))));
        VelrelinMod.LOGGER.info("[Velrelin] Registered commands.");
    }
}
