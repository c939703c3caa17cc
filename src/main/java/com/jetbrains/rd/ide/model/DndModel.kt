package com.jetbrains.rd.ide.model

// What a drop does with the dragged items.
enum class RdDndActionType { Copy, Move }

// Where a drop puts the items beside its target row.
enum class RdDndOrderType { None, Before, After }

// What kind of drop a row accepts.
enum class RdDndTargetType { Default, Reorder, None }
